package app.callbacks

import android.content.Context
import android.os.SystemClock
import app.session2.SessionContext
import java.util.Timer


import app.components.ComponentContainer
import app.session2.ConfigHolder
import app.tracking.EventTracker
import callback.RecordingCallback
import com.uxcam.screenaction.log.Verbose
import java.util.function.Consumer
import org.json.JSONArray
import org.json.JSONObject

/**
 * The session clock: when the recording started, on the elapsed-realtime clock (startTime, also
 * read as sessionStart and startRealtime) and on the wall clock (sessionStartTime), and when the
 * recorder's clock was first loaded (appStartTime). 0 means no session has started.
 */
class SessionTimer : RecordingCallback {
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


    /**
     * The network client (the service locator's six-argument form): each poll and each checkpoint
     * writes the session's custom events, as JSON, through the writer into the session's data file;
     * a poll writes only when events came in since the last write.
     */
    @JvmField
    var writer: Consumer<String>? = null

    /** The timeline store (the locator's timer holder), where the session's ANR reports are kept. */
    @JvmField
    var componentContainer: ComponentContainer? = null

    @JvmField
    var configHolder: ConfigHolder? = null

    @JvmField
    var mapper: Any? = null

    /** The session's event tracker, which the custom events and ANR reports are added to. */
    @JvmField
    var eventRecorder: EventTracker? = null

    /** The screen settings the locator hands the network client. */
    @JvmField
    var screenSettings: Any? = null

    private var written = -1

    constructor(
        writer: Consumer<String>,
        timers: ComponentContainer,
        configHolder: ConfigHolder,
        mapper: Any,
        eventTracker: EventTracker,
        settings: Any,
    ) {
        this.writer = writer
        this.componentContainer = timers
        this.configHolder = configHolder
        this.mapper = mapper
        this.eventRecorder = eventTracker
        this.screenSettings = settings
    }

    fun poll() {
        if (eventRecorder?.store?.events?.size != written) saveCheckpoint()
    }

    @Synchronized
    fun saveCheckpoint() {
        val events = eventRecorder?.store?.events ?: return
        val list = JSONArray()
        for (event in events) {
            if (event == null) continue
            list.put(
                JSONObject()
                    .put("name", event.name)
                    .put("time", event.time.toDouble())
                    .put("activity", event.activity)
                    .put("properties", JSONObject(event.properties)),
            )
        }
        writer?.accept(JSONObject().put("events", list).toString())
        written = events.size
    }

    /** A new session starts with nothing written yet, so its first poll writes. */
    fun reset() {
        written = -1
    }

    /** The session's capture sink, over its folder; set at the session start when capture is on. */
    @JvmField
    var captureSink: app.capture.CaptureSink? = null

    /** Makes sure the sessions root folder exists before the session's folder is made under it. */
    fun initialize() {
        app.layout.SessionFiles.getSessionsRoot(true)
    }

    /**
     * The session's video could not start (VideoStartHandler: no recording controller, or its start
     * threw) or its encoders failed (the recording controller's callback): the failure is logged.
     */
    fun handleStartFailure(error: Exception) {
        Verbose.debugE(FailureMessage(5, error), Verbose.LogTag.SCREEN_RECORDING)
    }

    /** The recording controller's errors (i0_2 kind 10 hands this timer to it). */
    override fun onError(error: Exception) = handleStartFailure(error)
}
