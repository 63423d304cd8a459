package app.session2

/** Whether a file may be uploaded on the current network, and whether only text files may go. */
data class UploadDecision(val reason: String, val shouldUpload: Boolean, val textOnly: Boolean)
