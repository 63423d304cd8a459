package app.session2.recovery

import java.io.File

/** The outcome of recovering a crash-interrupted recording: the file registered for upload. */
data class RecoveryResult(
    val recovered: Boolean,
    val videoFile: File,
    val encrypted: Boolean,
)
