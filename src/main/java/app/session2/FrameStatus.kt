package app.session2

/**
 * Where a captured frame stands: captured outside a screen transition's valid period, waiting for
 * the occlusion pass, or ready for the encoder.
 */
enum class FrameStatus {
    CAPTURED,
    READY_FOR_OCCLUSION,
    READY_FOR_ENCODING,
}
