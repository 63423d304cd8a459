// Stand-in for Compose runtime's produceState scope implementation (runtime, an AAR) under its
// obfuscated name: the producer's state, written through to the mutable state it wraps, and the
// coroutine context it runs in.
package androidx.compose.runtime

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

class y1_2(state: k1_2<*>, override val coroutineContext: CoroutineContext) : x1_2, CoroutineScope {
    @Suppress("UNCHECKED_CAST")
    private val state = state as i3_2<Any?>

    override var value: Any?
        get() = state.value
        set(value) {
            state.value = value
        }
}
