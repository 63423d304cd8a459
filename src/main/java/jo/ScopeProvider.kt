package jo

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob

/** A coroutine scope whose work runs on [dispatcher], under [job]. */
class ScopeProvider(@JvmField val dispatcher: CoroutineDispatcher, job: Job = SupervisorJob()) : CoroutineScope {
    override val coroutineContext: CoroutineContext = job + dispatcher
}
