package app.callbacks

import android.content.Context
import android.os.SystemClock
import app.session2.SessionContext
import java.util.Timer

/**
 * The session clock: when the recording started, on the elapsed-realtime clock (startTime, also
 * read as sessionStart and startRealtime) and on the wall clock (sessionStartTime), and when the
 * recorder's clock was first loaded (appStartTime). 0 means no session has started.
 */
class SessionTimer {
    companion object {
        /** The main session clock, the one gestures and screens are timed on. */
        const val MAIN = 0

        /** Wall-clock milliseconds when the recorder's clock was first loaded. */
        @JvmField
        var appStartTime: Long = System.currentTimeMillis()

        @JvmField
        var startRealtime: Long = 0L

        @JvmField
        var sessionStartTime: Long = 0L

        /** Setting the start also records it on the wall clock. */
        var startTime: Long
            get() = startRealtime
            set(value) {
                startRealtime = value
                sessionStartTime = if (value > 0L) System.currentTimeMillis() - (SystemClock.elapsedRealtime() - value) else 0L
            }

        val sessionStart: Long
            get() = startRealtime

        /** Seconds since the session started; 0 before a session starts. */
        @JvmStatic
        fun elapsedTime(): Float =
            if (startRealtime > 0L) (SystemClock.elapsedRealtime() - startRealtime) / 1000f else 0f
    }

    /** The running session's settings, handed over by the session start (UploadTask label 0). */
    @JvmField
    var sessionContext: SessionContext? = null

    /** The same settings, as the session start names them. */
    var settings: SessionContext?
        get() = sessionContext
        set(value) {
            sessionContext = value
        }

    /** The application context the session's start data is read with. */
    @JvmField
    var context: Context? = null

    /** The session's one-second tick; each start puts a new Timer here. */
    lateinit var tickTimer: Timer

    /** The main-thread watchdog (an AnrWatchdog thread); opened once, kept across starts. */
    @JvmField
    var gestureAdapter: Thread? = null

    /** The session folder's name under the sessions root: the session's local id. */
    fun folderName(): String? = settings?.localSessionId
}
