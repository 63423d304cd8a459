package androidx.appcompat.app

import com.google.android.gms.common.api.internal.n

/**
 * One responder's answer to one key event: [a] is set once it answered, [b] is the event's
 * tracker, which the answer is counted on.
 */
class KeyEventResponseCallback {
    @JvmField
    var a = false

    @JvmField
    var b: n? = null

    fun onKeyEventHandled(handled: Boolean) {
        check(!a) { "The onKeyEventHandledCallback should be called exactly once." }
        a = true
        b!!.onResponse(handled)
    }
}
