package app.session2

/**
 * What made an upload fail. S3Uploader names it FailureKind, the upload callbacks ErrorType.
 */
enum class ErrorType { CONFIG, CLIENT, SERVER, NETWORK, VALIDATION }

typealias FailureKind = ErrorType

/**
 * Base of the results an upload request ends with.
 */
abstract class SessionFetchResult2

/**
 * Where S3Uploader finds a file type's upload config in the server JSON.
 */
data class ConfigExtractor(val configKey: String)

/**
 * The upload config of one file type: the form POST URL, its fields and the expected status.
 */
typealias S3Config = S3UploadConfig

/**
 * The default form-field step of a file type: the fields as they are.
 */
fun <T> identity(value: T): T = value
