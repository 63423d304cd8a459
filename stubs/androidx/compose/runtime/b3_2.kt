// Stand-in for Compose runtime's mutable number state (named b3_2 in the code); hands on to the served runtime's snapshot state.
package androidx.compose.runtime

/** A number snapshot state: [k] writes a double, [l] writes a long. */
class b3_2(value: Number) {
    private val state = mutableStateOf(value)

    fun k(value: Double) {
        state.value = value
    }

    fun l(value: Long) {
        state.value = value
    }
}
