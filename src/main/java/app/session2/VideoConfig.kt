package app.session2

/**
 * The video settings a session brings with it: quality level, frame size, frames per second (may
 * be fractional, e.g. 0.5), bitrate in bits per second and the key frame interval. The screen video
 * controller encodes with them instead of the locator's legacy settings.
 */
data class VideoConfig(
    @JvmField val quality: Int,
    @JvmField val width: Int,
    @JvmField val height: Int,
    @JvmField val fps: Float,
    @JvmField val bitrate: Int,
    @JvmField val keyFrameInterval: Int,
)
