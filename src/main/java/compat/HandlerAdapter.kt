package compat

import channels.CallHandler
import channels.MethodCall
import channels.Result2
import results.ResultCallback

/**
 * The handler of a channel whose calls have no handler in the app (tag 25: the spell-check
 * channel, opened by RequestHolder kind 29): each call is answered not implemented.
 */
class HandlerAdapter(@JvmField val owner: Any?, @JvmField val tag: Int) : CallHandler {
    override fun onMethodCall(call: MethodCall, result: Result2) {
        (result as ResultCallback).notImplemented()
    }
}
