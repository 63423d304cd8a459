package io.sentry.internal.debugmeta

import app.input2.KeyboardManager
import app.pagination.RequestHolder
import embedding.AppInfo
import channels.CallHandler
import channels.MethodCall
import channels.Result2
import results.ResultCallback

/**
 * The `flutter/keyboard` channel's handler (RequestHolder kind 26): getKeyboardState answers the
 * keys held down (physical to logical key codes) that the keyboard manager's key-data responder
 * keeps; none before a view's keyboard manager registered.
 */
class c_2(private val holder: RequestHolder?) : CallHandler {
    /**
     * The screen tagging coordinator's timeline handler: the screen timeline tracker (b_3) and the
     * recording lifecycle's frame filter (c), with the logger that reports their failures.
     */
    constructor(timelineTracker: Any?, logger: Any?, lifecycle: Any?) : this(null) {
        b_3 = timelineTracker
        c = lifecycle
    }

    @JvmField
    var b_3: Any? = null

    @JvmField
    var c: Any? = null

    override fun onMethodCall(call: MethodCall, result: Result2) {
        if (call.method == "getKeyboardState") {
            val responders = (holder!!.handler as KeyboardManager?)?.data as Array<*>?
            val pressed = responders?.filterIsInstance<AppInfo>()?.firstOrNull()?.pressedKeys
            // The channel's JSON keys are text.
            (result as ResultCallback).success(pressed.orEmpty().mapKeys { it.key.toString() })
        } else {
            (result as ResultCallback).notImplemented()
        }
    }
}
