package logging

import android.content.Context
import android.util.Log

/** Logs business events. */
object BizLogger {
    @JvmStatic
    fun logException(context: Context?, category: String, name: String, error: Throwable) {
        Log.e(category, name, error)
    }
}
