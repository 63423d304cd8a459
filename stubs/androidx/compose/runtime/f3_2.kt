// Stand-in for Compose runtime's mutable int state (named f3_2 in the code); hands on to the served runtime's snapshot state.
package androidx.compose.runtime

/** An int snapshot state: [j] reads it, [k] writes it. */
class f3_2(value: Int) {
    private val state = mutableStateOf(value)

    fun j(): Int = state.value

    fun k(value: Int) {
        state.value = value
    }
}
