/*
 * Runs the block with the stored scope, then cancels the owner with a new ErrorCollector. If the
 * block throws, no cancel happens.
 */
package ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

class ScopedContinuation(
    val block: suspend (Any?) -> Any?,
    val scope: Any?,
    val owner: CoroutineScope
) {
    suspend fun invoke() {
        block.invoke(scope)
        val c = ErrorCollector()
        owner.cancel(c)
    }
}
