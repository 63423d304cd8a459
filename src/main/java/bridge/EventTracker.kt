/*
 * Bridges the engine's platform channel to the app. Building a tracker opens the channel on the
 * Dart executor and installs its handler at once; systemChromeChanged pushes overlay visibility to
 * Dart. The static helpers turn a platform call's JSON arguments into an overlay list, a UI mode
 * or a chrome style, matching each string against an enum entry's encoded value.
 */
package bridge

import app.pagination.RequestHolder
import channels.Channel
import channels.Flags
import io.flutter.embedding.engine.dart.DartExecutor
import org.json.JSONArray
import org.json.JSONObject
import platformtypes.SystemChromeStyle
import platformtypes.SystemUiMode
import platformtypes.SystemUiOverlay

/**
 * The engine's `flutter/platform` channel: its calls are answered by RequestHolder kind 27 through
 * [target], the platform plugin of the activity that shows the app (none: calls get no reply).
 */
class EventTracker(messenger: DartExecutor) {
    @JvmField
    var target: Any? = null

    private val channel = Channel(messenger, "flutter/platform", Flags.DEFAULT)

    init {
        // Property initializers and init blocks run in declaration order, so channel is already
        // built here; calls are routed as soon as the tracker exists.
        channel.setHandler(RequestHolder(this, 27))
    }

    /** Tells Dart whether the system overlays are visible. */
    fun systemChromeChanged(overlaysAreVisible: Boolean) {
        // The flag goes out as a one-element list, e.g. [true], which Channel.invoke wraps as the
        // JSON args.
        channel.invoke("SystemChrome.systemUIChange", listOf(overlaysAreVisible))
    }

    companion object {
        @JvmStatic
        @Throws(NoSuchFieldException::class)
        fun decodeOverlays(tracker: EventTracker, overlays: JSONArray?): List<SystemUiOverlay> {
            val decoded = ArrayList<SystemUiOverlay>()
            // A null array counts as empty and yields an empty list, so the !! below only runs
            // when the array exists.
            for (i in 0 until (overlays?.length() ?: 0)) {
                val value = overlays!!.getString(i)
                // One unknown string fails the whole decode, e.g. ["bogus"] throws instead of
                // being skipped.
                decoded.add(SystemUiOverlay.entries.firstOrNull { it.encoded == value }
                    ?: throw NoSuchFieldException("No such SystemUiOverlay: $value"))
            }
            return decoded
        }

        @JvmStatic
        @Throws(NoSuchFieldException::class)
        fun decodeUiMode(mode: String?, tracker: EventTracker): SystemUiMode =
            SystemUiMode.entries.firstOrNull { it.encoded == mode } ?: throw NoSuchFieldException("No such SystemUiMode: $mode")

        /**
         * A null style, or a key that is missing or JSON null, gives a null colour; any other
         * value goes through getInt, which throws JSONException if it is not a number.
         */
        @JvmStatic
        fun decodeOverlayStyle(tracker: EventTracker, style: JSONObject?): SystemChromeStyle = SystemChromeStyle(
            style?.takeIf { !it.isNull("statusBarColor") }?.getInt("statusBarColor"),
            style?.takeIf { !it.isNull("systemNavigationBarColor") }?.getInt("systemNavigationBarColor")
        )
    }
}
