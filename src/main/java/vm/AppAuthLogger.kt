package vm

import android.util.Log

/**
 * The sign-in library's logger.
 */
class AppAuthLogger {
    // Logs at the given Android log level, with the error when there is one.
    fun f(level: Int, error: Throwable?, message: String) {
        Log.println(level, TAG, if (error == null) message else message + "\n" + Log.getStackTraceString(error))
    }

    companion object {
        private const val TAG = "AppAuth"
        private val instance = AppAuthLogger()

        @JvmStatic
        fun e(): AppAuthLogger = instance

        @JvmStatic
        fun d(format: String, vararg args: Any?) {
            instance.f(Log.DEBUG, null, String.format(format, *args))
        }
    }
}
