package com.google.android.gms.common.api.internal

import android.view.KeyEvent
import app.input2.KeyboardManager

/**
 * The tracker of one key event across the key responders: [a] the keyboard manager, [b] whether a
 * responder handled it, [c] the answers still awaited, [d] the event. When every responder answered
 * and none handled it, the event goes to the text input.
 */
class n {
    @JvmField
    var a: KeyboardManager? = null

    @JvmField
    var b = false

    @JvmField
    var c = 0

    @JvmField
    var d: KeyEvent? = null

    fun onResponse(handled: Boolean) {
        c--
        b = b || handled
        if (c == 0 && !b) {
            a!!.sendKeyEventToInput(d!!)
        }
    }

    /**
     * As a side sheet's settling tracker (TaskRunnable kind 22: [a] the sheet's behavior, [b] a
     * settling step is due, [c] the state it settles to): settles on towards [targetState].
     */
    fun c(targetState: Int) {
        c = targetState
        b = true
    }
}
