// Stand-in for kotlinx-coroutines' scope and job builders under their obfuscated names; hands on to the served kotlinx-coroutines.
package et

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.handleCoroutineException
import kotlinx.coroutines.launch

object g0_2 {
    @JvmStatic
    fun c(context: CoroutineContext): CoroutineScope = CoroutineScope(context)

    @JvmStatic
    fun f(): CompletableJob = SupervisorJob()

    /** launch, as compiled with its defaults: the block is a suspend lambda on the scope. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun C(scope: CoroutineScope, context: CoroutineContext?, start: Any?, block: Function2<*, *, *>, mask: Int): Job =
        scope.launch(block = block as suspend CoroutineScope.() -> Unit)

    /** Hands [exception] to the context's exception handler, or to the thread's. */
    @JvmStatic
    @OptIn(InternalCoroutinesApi::class)
    fun v(context: CoroutineContext, exception: Throwable) = handleCoroutineException(context, exception)
}
