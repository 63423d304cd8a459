package core

import com.uxcam.screenaction.log.LogMessage

/** The settings handler's error log lines, by kind; kind 1 is a failed app icon save. */
class ErrorMessage(private val error: Exception, private val kind: Int) : LogMessage {
    override fun build(): String = when (kind) {
        1 -> "Failed to save the app icon: " + (error.message ?: error.toString())
        else -> "Settings error: " + (error.message ?: error.toString())
    }
}

/** The settings handler's warning log lines, by kind; kind 3 is an app icon without a session. */
class WarningMessage(private val kind: Int) : LogMessage {
    override fun build(): String = when (kind) {
        3 -> "No current session; the app icon is not uploaded"
        else -> "Settings warning $kind"
    }
}
