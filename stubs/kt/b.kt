// Stand-in for kotlinx-coroutines' safe dispatch helpers (named kt.b in the code); hands on to the served dispatcher.
package kt

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher

object b {
    /** Whether [dispatcher] must dispatch to run in [context]. */
    @JvmStatic
    fun j(dispatcher: CoroutineDispatcher, context: CoroutineContext): Boolean = dispatcher.isDispatchNeeded(context)

    /** Hands [block] to [dispatcher] to run in [context]. */
    @JvmStatic
    fun i(dispatcher: CoroutineDispatcher, context: CoroutineContext, block: Runnable) {
        dispatcher.dispatch(context, block)
    }
}
