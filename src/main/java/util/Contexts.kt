/*
 * Merges two coroutine contexts; the second's elements win on shared keys.
 */
package util

import kotlin.coroutines.CoroutineContext

/** Joins coroutine contexts. */
object Contexts {
    @JvmStatic
    fun combine(first: CoroutineContext, second: CoroutineContext): CoroutineContext = first + second
}
