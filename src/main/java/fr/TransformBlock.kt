package fr

import io.ktor.util.pipeline.PipelineContext
import kotlin.coroutines.Continuation

/**
 * The receive pipeline's transform of [client]'s responses: the response goes on through the
 * pipeline as it came.
 */
class TransformBlock(
    @JvmField val client: tq.Client,
    @JvmField val completion: Continuation<*>?
) : suspend (PipelineContext<*, *>, Any) -> Unit {
    override suspend fun invoke(context: PipelineContext<*, *>, subject: Any) {
        context.proceed()
    }
}
