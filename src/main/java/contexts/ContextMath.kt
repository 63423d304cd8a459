/*
 * Joins two coroutine contexts; elements of the second replace those of the first with the same
 * key.
 */
package contexts

import kotlin.coroutines.CoroutineContext

/** Coroutine context arithmetic. */
object ContextMath {
    fun combine(first: CoroutineContext, second: CoroutineContext): CoroutineContext = first + second
}
