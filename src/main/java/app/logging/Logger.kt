package app.logging

import android.util.Log

/** The LiveChat SDK's logger: messages at or above [level] go to the log under "LiveChat". */
object Logger {
    @JvmStatic
    var level: LogLevel = LogLevel.ERROR

    /** Logs an error; [flags] are the caller's, unused here. */
    @JvmStatic
    fun e(message: String, throwable: Throwable?, flags: Int) {
        if (LogLevel.ERROR.isLoggable(level)) {
            Log.e("LiveChat", message, throwable)
        }
    }
}
