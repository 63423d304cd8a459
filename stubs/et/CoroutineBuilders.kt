// Stand-in for kotlinx-coroutines' scope and job builders (CoroutineScope(context), Job()) under their obfuscated names; hands on to the served kotlinx-coroutines.
package et

import jo.ScopeProvider
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

object CoroutineBuilders {
    /** A scope on [context]: its dispatcher (Default when it has none) under its job, or a new one. */
    @JvmStatic
    fun createScope(context: CoroutineContext): ScopeProvider =
        ScopeProvider(context[ContinuationInterceptor] as? CoroutineDispatcher ?: Dispatchers.Default, context[Job] ?: Job())

    @JvmStatic
    fun newJob(): CompletableJob = Job()
}
