package androidx.compose.runtime

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/**
 * Collects [b] into a [p3_2] that forwards to [c].
 */
class q3_2(val b: Flow<Any?>, val c: x1_2) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // This suspends until the flow completes, and every value passes through the p3_2 that
        // forwards to c.
        b.collect(p3_2(c, 1))
    }
}
