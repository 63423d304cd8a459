package measurement

import android.util.Log

/** The measurement service's log, by level; each message goes to the Android log. */
class MeasurementLogger {
    @JvmField
    val warning = Level(Log.WARN)

    class Level(private val priority: Int) {
        fun log(message: String) {
            Log.println(priority, TAG, message)
        }

        /** Logs the message followed by the value, as "message: value". */
        fun logValue(value: Any?, message: String) {
            Log.println(priority, TAG, "$message: $value")
        }
    }

    private companion object {
        const val TAG = "Measurement"
    }
}
