package app.session2

import java.io.IOException

/**
 * What waits for one file's upload: the file uploader reports success (onStart) or failure
 * (onStop), and the waiter gets it as a Result (true on success, the failure's error otherwise).
 */
typealias FileUploadCallback = (Result<Boolean?>) -> Unit

fun FileUploadCallback.onStart(success: FileUploadSuccess) = invoke(Result.success(true))

fun FileUploadCallback.onStop(failure: FileUploadFailure) = invoke(Result.failure(failure.exception ?: IOException(failure.errorMessage)))
