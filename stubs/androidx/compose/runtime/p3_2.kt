// Stand-in for a Compose runtime flow collector (runtime, an AAR) under its obfuscated name: each
// value the flow emits becomes the state's value (collectAsState).
package androidx.compose.runtime

import kotlinx.coroutines.flow.FlowCollector

class p3_2(val state: x1_2, val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        state.value = value
    }
}
