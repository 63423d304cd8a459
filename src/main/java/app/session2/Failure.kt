/*
 * Failed UploadResult holding an error message and flags for uploaded data and video.
 */
package app.session2

data class Failure(
        val errorMessage: String, 
        val dataUploaded: Boolean, 
        val videoUploaded: Boolean
) : UploadResult()
