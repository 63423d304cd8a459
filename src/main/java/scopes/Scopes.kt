/*
 * Creates coroutine jobs and scopes from a given context, and exposes Dispatchers.Default for
 * background work.
 */
package scopes

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

/** Makes coroutine jobs and scopes. */
object Scopes {
    /**
     * A Job made this way has no parent, so cancelling it stops only the coroutines under it.
     */
    fun newJob(): Job = Job()

    fun newScope(context: CoroutineContext): CoroutineScope = CoroutineScope(context)
}

/** The shared background dispatcher. */
object Dispatch {
    val standard: CoroutineDispatcher = Dispatchers.Default
}
