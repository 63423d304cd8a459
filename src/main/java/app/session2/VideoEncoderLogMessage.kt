package app.session2

/** The Kotlin callers' name for the recorder's numbered log texts (Java callers use RenameFailureLog). */
typealias VideoEncoderLogMessage = RenameFailureLog
