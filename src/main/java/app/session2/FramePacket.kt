package app.session2

import android.graphics.Bitmap
import java.util.concurrent.atomic.AtomicLong

/**
 * Immutable packet describing a single captured frame.
 */
data class FramePacket(
    val frameId: Long,
    @JvmField val bitmap: Bitmap?,
    val rotation: Int,
    val orientation: Int,
    val monotonicCaptureNs: Long,
    val wallClockMs: Long,
    @JvmField val captureTimeRelativeMs: Long,
    val screenContext: ScreenContext,
    val capturedScreenName: String = screenContext.primaryScreen.screenName,
    val state: FrameStatus,
    val captureMethod: String,
    val captureDurationMs: Long,
    val returnToPool: ((Bitmap) -> Unit)?,
    val occlusionContext: OcclusionContext? = null,
    val processingTimestampNs: Long? = null,
    val encodingTimestampNs: Long? = null,
) {
    /**
     * A frame without a picture for the scheduler's replays and stand-by ticks: the time to
     * encode again (its relative capture time) and the replay's progress, if known.
     */
    constructor(originalTimestamp: Long = 0L, percent: Float? = null) : this(
        FRAME_ID_COUNTER.getAndIncrement(), null, 0, 0, 0L, System.currentTimeMillis(), originalTimestamp,
        ScreenContext(0L, ScreenInfo("", 0, false, false, false, false, CaptureMode.AUTO, 0L, false), emptyList(), 0L, null, null, 0L),
        state = FrameStatus.READY_FOR_ENCODING, captureMethod = "replay", captureDurationMs = 0L, returnToPool = null,
    ) {
        this.percent = percent
    }

    /** The replay's progress; null for captured frames. */
    var percent: Float? = null
        private set

    val originalTimestamp: Long
        get() = captureTimeRelativeMs

    /** Gives the bitmap back to its pool once the frame is saved (returnToPool). */
    val onSuspend: ((Bitmap) -> Unit)?
        get() = returnToPool

    companion object {
        /**
         * Shared by the whole process and starts at zero; AtomicLong gives each concurrent
         * increment its own value.
         */
        val FRAME_ID_COUNTER = AtomicLong(0L)
    }
}
