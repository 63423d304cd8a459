/*
 * Describes one captured frame; every field defaults to an empty or zero value.
 */
package app.frame

data class FrameMetadata(
    val captureMethod: String = "",
    val captureTimeMs: Long = 0L,
    val screenDensity: Float = 0f,
    val orientation: Int = 0,
    val occlusionApplied: Boolean = false,
)
