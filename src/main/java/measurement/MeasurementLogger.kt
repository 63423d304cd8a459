package measurement

import android.util.Log

/** The measurement service's log, by level; each message goes to the Android log. */
class MeasurementLogger {
    @JvmField
    val warning = Level(Log.WARN)

    @JvmField
    val error = Level(Log.ERROR)

    @JvmField
    val info = Level(Log.INFO)

    @JvmField
    val debug = Level(Log.DEBUG)

    @JvmField
    val verbose = Level(Log.VERBOSE)

    class Level(private val priority: Int) {
        fun log(message: String) {
            Log.println(priority, TAG, message)
        }

        /** Logs the message followed by the value, as "message: value". */
        fun logValue(value: Any?, message: String) {
            Log.println(priority, TAG, "$message: $value")
        }

        /** The same, with the value first, as the measurement code calls it. */
        fun log(value: Any?, message: String) = logValue(value, message)

        fun logWithArg(value: Any?, message: String) = logValue(value, message)

        /** Logs the message followed by both values, as "message: value, value2". */
        fun log(value: Any?, message: String, value2: Any?) {
            Log.println(priority, TAG, "$message: $value, $value2")
        }
    }

    private companion object {
        const val TAG = "Measurement"
    }
}
