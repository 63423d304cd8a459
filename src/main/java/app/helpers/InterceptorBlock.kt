package app.helpers

import io.ktor.util.pipeline.PipelineContext
import kotlin.coroutines.Continuation

/**
 * An interceptor of a Ktor client pipeline (kind 5 on the send pipeline, kind 6 on the receive
 * pipeline): it proceeds with the pipeline's subject. Its context is any pipeline's, so one class
 * serves both pipelines.
 */
class InterceptorBlock(
    @JvmField val arity: Int,
    @JvmField val completion: Continuation<*>?,
    @JvmField val kind: Int
) : suspend (PipelineContext<*, *>, Any) -> Unit {
    override suspend fun invoke(context: PipelineContext<*, *>, subject: Any) {
        context.proceed()
    }
}
