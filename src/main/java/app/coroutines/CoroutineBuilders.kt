package app.coroutines

import app.session2.SessionSetupJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * The coroutine builders in the form the recorder calls them: a scope on a context, a switch of
 * context, and a launch whose mask marks the arguments left at their defaults (1 the context, 2
 * the start mode).
 */
object CoroutineBuilders {
    fun scope(context: CoroutineContext): CoroutineScope = CoroutineScope(context)

    suspend fun <T> withContext(context: CoroutineContext, block: suspend CoroutineScope.() -> T): T =
        kotlinx.coroutines.withContext(context, block)

    internal fun launch(scope: CoroutineScope, context: CoroutineContext?, start: CoroutineStart?, job: SessionSetupJob, mask: Int): Job {
        val launchContext = if (mask and 1 != 0 || context == null) EmptyCoroutineContext else context
        val launchStart = if (mask and 2 != 0 || start == null) CoroutineStart.DEFAULT else start
        return scope.launch(launchContext, launchStart) { job.run() }
    }
}
