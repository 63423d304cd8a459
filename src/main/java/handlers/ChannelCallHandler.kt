package handlers

import channels.CallHandler
import channels.MethodCall
import channels.Result2
import results.ResultCallback

/**
 * The handler a plugin registers on its channel before its own method handler is set (kind 25 the
 * text input channel, kind 23 the platform views channel): with no method handler yet, every call
 * is answered as not implemented, as an engine channel without a handler answers.
 */
class ChannelCallHandler(@JvmField val owner: Any, @JvmField val kind: Int) : CallHandler {
    override fun onMethodCall(call: MethodCall, result: Result2) {
        (result as ResultCallback).notImplemented()
    }
}
