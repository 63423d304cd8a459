package app.session2

/**
 * What the frame pipeline runs with: the capture throttle, the video size and the capture rate,
 * worked out from the session's video settings.
 */
data class FramePipelineConfig(
    @JvmField val throttleMs: Long,
    @JvmField val width: Int,
    @JvmField val height: Int,
    @JvmField val fps: Int,
)
