package app.session2

import android.graphics.Bitmap
import java.util.concurrent.atomic.AtomicLong

/**
 * Immutable packet describing a single captured frame.
 */
data class FramePacket(
    val frameId: Long,
    val bitmap: Bitmap?,
    val rotation: Int,
    val orientation: Int,
    val monotonicCaptureNs: Long,
    val wallClockMs: Long,
    val captureTimeRelativeMs: Long,
    val screenContext: ScreenContextEntry,
    val capturedScreenName: String = screenContext.screen.name,
    val state: FramePacketState,
    val processingTimestampNs: Long? = null,
    val encodingTimestampNs: Long? = null,
    val captureMethod: String,
    val captureDurationMs: Long,
    val returnToPool: ((Bitmap) -> Unit)?,
    val occlusionContext: SessionOcclusionData? = null
) {
    companion object {
        /**
         * Shared by the whole process and starts at zero; AtomicLong gives each concurrent
         * increment its own value.
         */
        val FRAME_ID_COUNTER = AtomicLong(0L)
    }
}
