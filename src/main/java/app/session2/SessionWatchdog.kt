/*
 * Drives a frame scheduler's capture loop: kind 0 captures a frame, then keeps capturing while the
 * owner's running flag stays set, pausing the frame interval between captures; any other kind
 * clears the running flag and stops the capture job.
 */
package app.session2

import kotlinx.coroutines.delay
import kotlinx.coroutines.yield

/**
 * Runs or stops the periodic frame capture loop of a [FrameScheduler].
 */
internal class SessionWatchdog(
    private val kind: Int,
    private val owner: FrameScheduler
) {
    suspend fun run() {
        if (kind == 0) {
            if (owner.running.get()) {
                FrameScheduler.captureAndEncodeFrame(owner)
                while (true) {
                    // A pending request skips the wait, so the next frame is captured right after
                    // yielding.
                    val sleepTime = if (owner.pendingRequest.get() != null) 0L else owner.frameIntervalMs
                    if (sleepTime > 0) delay(sleepTime) else yield()
                    if (!owner.running.get()) break
                    FrameScheduler.captureAndEncodeFrame(owner)
                }
            }
        } else {
            val job = owner.captureJob
            owner.captureJob = null
            owner.running.set(false)
            if (job != null) owner.stopJob(job)
        }
    }
}
