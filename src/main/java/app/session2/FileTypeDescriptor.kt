package app.session2

import java.io.File

/**
 * pathDescription accepts Any?, so any value, including null, can be tested against this descriptor.
 */
data class FileTypeDescriptor(
    val type: UploadFileType,
    val s3Name: String,
    val tagExtractor: (File) -> String,
    val pathDescription: (Any?) -> Boolean,
    val prepareFormFields: (Map<String, String>) -> Map<String, String> = ::identity
)
