/*
 * Describes one upload: target URL, file, content type, form fields in insertion order, the file's
 * field name (default "file") and an optional expected status code.
 */
package app.session2

import java.io.File

data class UploadRequest(
    val url: String,
    val file: File,
    val contentType: String,
    val formFields: LinkedHashMap<String, String>,
    val fileFieldName: String = "file",
    val expectedSuccessCode: Int?
)
