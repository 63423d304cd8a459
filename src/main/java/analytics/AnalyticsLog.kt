package analytics

import android.util.Log

/** The analytics client's logger: warnings and errors go to the Android log under the caller's tag. */
class AnalyticsLog private constructor() {
    fun warn(tag: String, message: String) {
        Log.w(tag, message)
    }

    fun error(tag: String, message: String) {
        Log.e(tag, message)
    }

    companion object {
        @JvmField
        val INSTANCE = AnalyticsLog()
    }
}
