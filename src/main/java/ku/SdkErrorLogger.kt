package ku

import android.util.Log

/**
 * Logs the errors of the SDK under the name of the class they come from.
 */
object SdkErrorLogger {
    @JvmStatic
    fun b(source: Class<*>, error: Exception) {
        Log.e(source.simpleName, error.message ?: error.toString(), error)
    }
}
