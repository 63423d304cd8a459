package androidx.compose.runtime

import kotlinx.coroutines.CoroutineScope

/**
 * Runs [c] on a [y1_2] built from [d] and the coroutine context of the scope it is started in.
 */
class n3_2(
    val c: suspend y1_2.() -> Unit,
    val d: k1_2<*>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The invoker is built on each call, so it always carries the context of the scope that
        // runs it.
        val invoker = y1_2(d, scope.coroutineContext)
        c(invoker)
    }
}
