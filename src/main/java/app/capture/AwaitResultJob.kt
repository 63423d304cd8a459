/*
 * Wraps a Deferred as a suspend scope function that returns its awaited value.
 */
package app.capture

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred

class AwaitResultJob(private val deferred: Deferred<*>) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        return deferred.await()
    }
}
