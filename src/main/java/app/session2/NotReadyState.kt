package app.session2

/** The session cannot be uploaded yet (its files are not ready); the reason says why. */
data class NotReadyState(
    val reason: String
) : UploadResult()
