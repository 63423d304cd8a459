package app.session2

import java.io.File

/**
 * canHandle accepts Any?, so any value, including null, can be tested against this descriptor.
 */
data class FileTypeDescriptor(
    val fileType: UploadFileType,
    val jsonKey: String,
    val contentTypeProvider: (File) -> String,
    val canHandle: (Any?) -> Boolean,
    val prepareFormFields: (Map<String, String>) -> Map<String, String> = ::identity
)
