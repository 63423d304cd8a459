/*
 * Writes an error message, with an optional throwable, to the Android log under one fixed tag, but
 * only when ERROR is loggable at the fixed minLevel.
 */
package app.logging

import android.util.Log

object SilentLogger {
    private const val TAG = "LiveChat"
    val minLevel: LogLevel = LogLevel.NONE

    fun log(message: String, throwable: Throwable? = null) {
        if (LogLevel.ERROR.isLoggable(minLevel)) {
            if (throwable != null) {
                Log.e(TAG, message, throwable)
            } else {
                Log.e(TAG, message)
            }
        }
    }
}
