package app.session2

import com.uxcam.datamodel.UXConfig
import org.json.JSONObject

/**
 * The recorder's session options, one per locator (its settings()): whether only a manual start
 * may begin a session, fragment tracking, the start configuration (app key, multi-session status),
 * the filter and forced-upload overrides that the control events set, and the start data of the
 * running session.
 */
class SessionSettings {
    class StartOptions {
        /** Set when sessions start only by an explicit call; automatic starts are then skipped. */
        @Volatile
        @JvmField
        var manualOnly: Boolean = false
    }

    class FragmentOptions {
        /** Set from the verified settings' isFragmentEnabled. */
        @Volatile
        @JvmField
        var enabled: Boolean = false
    }

    /** The start configuration a start verifies and the settings handler reads the app key from. */
    class SessionState {
        private val config = UXConfig()

        fun config(): UXConfig = config
    }

    class FilterState {
        @Volatile
        @JvmField
        var ignoreSessionFilterEnabled: Boolean = false

        @Volatile
        @JvmField
        var ignoreVideoFilterEnabled: Boolean = false
    }

    class VideoSettings {
        /** Whether the verified session records video (the server allows it and the user did not opt out). */
        @Volatile
        @JvmField
        var recordVideo: Boolean = false
    }

    class UploadState {
        @Volatile
        @JvmField
        var shouldForceUploadSession: Boolean = false
    }

    @JvmField
    val startOptions = StartOptions()

    @JvmField
    val filterState = FilterState()

    @JvmField
    val uploadState = UploadState()

    @JvmField
    val videoSettings = VideoSettings()

    private val fragmentOptions = FragmentOptions()
    private val sessionState = SessionState()

    /**
     * Whether the session start hands its video-start handler to the recording tracker: the
     * verified session records video (the flag applySettings sets).
     */
    val trackingEnabled: Boolean
        get() = videoSettings.recordVideo

    /** The running session's start data (device, app and start time), null before a start. */
    @Volatile
    @JvmField
    var startData: JSONObject? = null

    fun fragmentTracking(): FragmentOptions = fragmentOptions

    fun sessionState(): SessionState = sessionState
}
