package app.session2

/**
 * The recording's time base, set at each session start: whether it runs, its start on the
 * elapsed-realtime clock in milliseconds and nanoseconds, the time spent paused so far and when
 * the current pause began (0 when not paused).
 */
class TimeTracker {
    @Volatile
    @JvmField
    var started: Boolean = false

    @Volatile
    @JvmField
    var startTime: Long = 0L

    @Volatile
    @JvmField
    var startNanos: Long = 0L

    @Volatile
    @JvmField
    var pausedTime: Long = 0L

    @Volatile
    @JvmField
    var pauseStart: Long = 0L
}

/**
 * UploadTask's session-start clock over the tracker (its kind 4), kept in ClockHolder. No caller
 * hands it a frame report or reads the holder, so a report changes nothing.
 */
fun PairTimeListener(tracker: TimeTracker, kind: Int): PairTimeListener = PairTimeListener { _, _ -> }
