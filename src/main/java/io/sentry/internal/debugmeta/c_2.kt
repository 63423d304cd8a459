package io.sentry.internal.debugmeta

import android.content.SharedPreferences
import app.input2.KeyboardManager
import app.pagination.RequestHolder
import embedding.AppInfo
import channels.CallHandler
import channels.MethodCall
import channels.Result2
import org.json.JSONArray
import results.ResultCallback

/**
 * The `flutter/keyboard` channel's handler (RequestHolder kind 26): getKeyboardState answers the
 * keys held down (physical to logical key codes) that the keyboard manager's key-data responder
 * keeps; none before a view's keyboard manager registered.
 */
class c_2(private val holder: RequestHolder?) : CallHandler {
    // The recorder's roles of this class: an upload report (kind 18: b_3 its message, h adds an
    // attribute), the uploader's network policy (b_3 the network helper, c the data-usage helper)
    // and the S3 upload handler (kind 15).
    @JvmField
    var kind = 0
    @JvmField
    var b_3: Any? = null
    @JvmField
    var c: Any? = null
    @JvmField
    val attributes = HashMap<String, String?>()

    constructor(kind: Int) : this(null) {
        this.kind = kind
    }

    constructor(first: Any?, second: Any?) : this(null) {
        b_3 = first
        c = second
    }

    constructor(kind: Int, first: Any?, second: Any?) : this(first, second) {
        this.kind = kind
    }

    /**
     * The screen tagging coordinator's timeline handler: the screen timeline tracker (b_3) and the
     * recording lifecycle's frame filter (c), with the logger that reports their failures.
     */
    constructor(timelineTracker: Any?, logger: Any?, lifecycle: Any?) : this(null) {
        b_3 = timelineTracker
        c = lifecycle
    }

    /**
     * As the recorder's session history: b_3 the preferences, c the last session ids stored under
     * last_session_id (three empty slots when none are stored yet).
     */
    constructor(preferences: SharedPreferences) : this(null) {
        b_3 = preferences
        val stored = try {
            JSONArray(preferences.getString("last_session_id", null) ?: "[]")
        } catch (e: org.json.JSONException) {
            JSONArray()
        }
        c = if (stored.length() == 0) arrayOf<String?>("", "", "") else Array<String?>(stored.length()) { stored.optString(it) }
    }

    /** Adds one attribute to the report; a repeated key replaces the earlier value. */
    fun h(key: String, value: String?) {
        attributes[key] = value
    }

    override fun onMethodCall(call: MethodCall, result: Result2) {
        if (call.method == "getKeyboardState") {
            val responders = (holder?.handler as KeyboardManager?)?.data as Array<*>?
            val pressed = responders?.filterIsInstance<AppInfo>()?.firstOrNull()?.pressedKeys
            // The channel's JSON keys are text.
            (result as ResultCallback).success(pressed.orEmpty().mapKeys { it.key.toString() })
        } else {
            (result as ResultCallback).notImplemented()
        }
    }

    companion object {
        /** The session history, created by the settings handler on first use. */
        @JvmField
        var d: c_2? = null

        /** The mouse cursor handler's pointer icon types by cursor kind, built on first use. */
        @JvmField
        var e: app.nativeview.NameIntMap? = null
    }
}
