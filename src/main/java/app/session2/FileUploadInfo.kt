package app.session2

/**
 * How one file goes up: its extension, the key of its section in the upload settings JSON and its
 * content type.
 */
data class FileUploadInfo(val extension: String, val key: String, val mimeType: String)
