package worklog

import android.util.Log

/** WorkManager's logger: messages at or above its level go to the Android log under the tag. */
class WorkLogger private constructor(private val level: Int) {
    fun debug(tag: String, message: String) {
        if (level <= Log.DEBUG) Log.d(tag, message)
    }

    companion object {
        private val instance = WorkLogger(Log.DEBUG)

        @JvmStatic
        fun get(): WorkLogger = instance
    }
}
