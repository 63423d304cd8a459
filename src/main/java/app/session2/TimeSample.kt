package app.session2

import android.os.SystemClock
import app.callbacks.SessionTimer

/**
 * The frame time base of the session clock: frame timestamps (elapsed-realtime nanoseconds) as
 * milliseconds and seconds since the session started. While disabled, the frame timestamp tracker
 * stores nothing.
 */
class TimeSample {
    @Volatile
    @JvmField
    var enabled: Boolean = true

    /** Milliseconds from the session's start to [timestampNanos]; the current time base before a start. */
    fun toMillis(timestampNanos: Long): Long {
        val start = SessionTimer.startRealtime
        val base = if (start > 0L) start else SystemClock.elapsedRealtime()
        return timestampNanos / 1_000_000L - base
    }

    /** The frame's time on the session timeline, in seconds. */
    fun convert(timestampNanos: Long): Float = toMillis(timestampNanos) / 1000f
}
