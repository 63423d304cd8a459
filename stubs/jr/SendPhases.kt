// Stand-in for the phase of Ktor's send pipeline that the client plugin code intercepts (named jr.SendPhases in the code): Ktor's own State phase.
package jr

import io.ktor.client.request.HttpSendPipeline
import io.ktor.util.pipeline.PipelinePhase

object SendPhases {
    @JvmStatic
    val phase: PipelinePhase
        get() = HttpSendPipeline.State
}
