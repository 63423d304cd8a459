/*
 * Turns one held state value into a result whose type is picked by kind; h0_2 uses kind 0, so the
 * stored function runs on each read instead of being captured once.
 */
package androidx.compose.foundation.lazy.layout

import androidx.compose.runtime.k1_2
import callbacks.CallbackHolder
import navigation.BackStackEntry
import values.StateValue

// Reads the held state; kind selects how the value is returned.
class g0_2(
    val stateHolder: k1_2?,
    val kind: Int
) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> (stateHolder!!.value as Function0<*>).invoke() as e0_2?
            1 -> stateHolder!!.value as StateValue?
            2 -> CallbackHolder(stateHolder!!.value as Function1<Any?, Any?>)
            // Only this kind accepts a null holder, and it returns null for it; every other kind
            // throws on a null holder through !!.
            4 -> {
                stateHolder?.value as List<*>?
            }
            3 -> (stateHolder!!.value as List<BackStackEntry>).filter { it.destination.navigatorName == "composable" }
            else -> (stateHolder!!.value as Boolean)
        }
    }
}
