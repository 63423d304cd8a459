package screenshot.occlusion

import app.frame.OrchestratorConfig

/**
 * A copy of [this] with the pool size, occlusion processing and scroll compensation replaced where
 * given; every other field is kept.
 */
internal fun OrchestratorConfig.copy(
    maxPoolSizeBytes: Long = this.maxPoolSizeBytes,
    enableOcclusionProcessing: Boolean = this.enableOcclusionProcessing,
    scrollDeltaCompensation: Boolean = this.enableScrollDeltaCompensation,
): OrchestratorConfig = OrchestratorConfig(
    captureTimeoutMs,
    fallbackTimeoutMs,
    fallbackMaxWidth,
    fallbackMaxHeight,
    maxPoolSizeBytes,
    enableOcclusionProcessing,
    scrollDeltaCompensation,
    maxCompensationPx,
    enableVelocityGating,
    velocityThresholdPxPerMs,
    gatingTimeoutMs,
)
