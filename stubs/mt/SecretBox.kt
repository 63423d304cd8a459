// Stand-in for kotlinx-coroutines' scheduler dispatchers under their obfuscated name; hands on to the served kotlinx-coroutines.
package mt

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Runnable

/** A dispatcher that runs its blocks on [delegate] (Dispatchers.Default for CryptoParams.DEFAULT). */
open class SecretBox(private val delegate: CoroutineDispatcher) : CoroutineDispatcher() {
    override fun isDispatchNeeded(context: CoroutineContext): Boolean = delegate.isDispatchNeeded(context)

    override fun dispatch(context: CoroutineContext, block: Runnable) = delegate.dispatch(context, block)
}
