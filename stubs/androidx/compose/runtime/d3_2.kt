// Stand-in for Compose runtime's mutable float state (named d3_2 in the code); hands on to the served runtime's snapshot state.
package androidx.compose.runtime

/** A float snapshot state: [j] reads it, [k] writes it. */
class d3_2(value: Float) {
    private val state = mutableFloatStateOf(value)

    fun j(): Float = state.floatValue

    fun k(value: Float) {
        state.floatValue = value
    }
}
