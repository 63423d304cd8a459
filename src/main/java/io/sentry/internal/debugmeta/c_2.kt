package io.sentry.internal.debugmeta

import app.pagination.RequestHolder
import channels.CallHandler
import channels.MethodCall
import channels.Result2
import results.ResultCallback

/**
 * The `flutter/keyboard` channel's handler (RequestHolder kind 26): getKeyboardState answers the
 * pressed keys (physical to logical key codes) that the holder keeps, none when it keeps no map.
 */
class c_2(private val holder: RequestHolder) : CallHandler {
    override fun onMethodCall(call: MethodCall, result: Result2) {
        if (call.method == "getKeyboardState") {
            (result as ResultCallback).success(holder.type as? Map<*, *> ?: emptyMap<Long, Long>())
        } else {
            (result as ResultCallback).notImplemented()
        }
    }
}
