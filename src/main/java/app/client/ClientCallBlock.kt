package app.client

import app.input.ClientStateException
import jr.RequestData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import xq.HttpEngine

/**
 * Block that executes [requestData] on [engine], failing when the engine's job is no longer active.
 */
internal fun engineCallBlock(
    engine: ClientEngine,
    requestData: RequestData,
): suspend CoroutineScope.() -> Any? = {
    val job = engine.coroutineContext[Job]
    if (job == null || !job.isActive) {
        // A context with no Job counts as closed too. The check runs every time the block is
        // invoked, not when it is built.
        throw ClientStateException("Client already closed", 4)
    }
    (engine as HttpEngine).execute(requestData)
}
