package logging

import android.util.Log

/** Logs a failure under the simple name of the class it happened in. */
object ErrorLogger {
    @JvmStatic
    fun log(source: Class<*>, error: Throwable) {
        Log.e(source.simpleName, error.toString(), error)
    }
}
