package app.session2

/**
 * One video quality preset: the scale applied to the screen width, the encoder quality, the bits
 * per pixel and the frame rate.
 */
class QualityPreset(
    @JvmField val scaleFactor: Double,
    @JvmField val quality: Double,
    @JvmField val bitsPerPixel: Double,
    @JvmField val fps: Int,
)
