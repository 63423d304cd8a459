// Stand-in for the phase of Ktor's receive pipeline that the client plugin code intercepts (named kr.ReceivePhases in the code): Ktor's own State phase.
package kr

import io.ktor.client.statement.HttpReceivePipeline
import io.ktor.util.pipeline.PipelinePhase

object ReceivePhases {
    @JvmStatic
    val phase: PipelinePhase
        get() = HttpReceivePipeline.State
}
