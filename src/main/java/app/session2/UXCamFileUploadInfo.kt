/*
 * Holds a file extension with its response JSON key and content type.
 */
package app.session2

data class UXCamFileUploadInfo(
    val extension: String,
    val responseJsonKey: String,
    val contentType: String,
)
