/*
 * Returns the wrapped state's current value after casting it to i3_2, ignoring the locals
 * argument.
 */
package androidx.compose.runtime

data class DynamicValueHolder(val state: k1_2) : y3_2 {
    override fun a(locals: v1_2): Any? =
        (state as i3_2).value
}
