/*
 * Pairs an upload's success flag with an optional error message.
 */
package app.session2

data class FileUploadResult(
        val success: Boolean,
        val errorMessage: String?
    )
