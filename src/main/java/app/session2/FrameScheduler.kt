/*
 * Runs a timed loop that produces one encoded frame per interval, with the interval derived from
 * the frame rate. Each tick goes through captureAndEncodeFrame, which serves a pending backfill
 * request in pendingRequest first. When no request is pending, it encodes a placeholder frame if
 * stopped is set, and otherwise reads a live chunk from the frame source. The running flag
 * controls the loop, and stopCapture clears it, then cancels and joins captureJob. An exception in
 * one tick is logged and reported, so it does not end the loop.
 */
package app.session2

import com.uxcam.screenaction.log.Verbose
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import kotlin.math.max

internal class FrameScheduler(
    val frameSource: SessionController,
    val encoder: VideoRecorder,
    val frameRate: Int,
    dispatcher: CoroutineDispatcher = Dispatchers.Default
) {

    /**
     * SupervisorJob keeps one failed child from cancelling the scope's other children.
     */
    val scope: CoroutineScope = CoroutineScope(dispatcher + SupervisorJob())
    var captureJob: Job? = null
    /**
     * running gates captureLoop. stopped does not end the loop; it switches ticks to placeholder
     * frames.
     */
    val running: AtomicBoolean = AtomicBoolean(false)
    val stopped: AtomicBoolean = AtomicBoolean(false)

    val frameIntervalMs: Long
    val frameIntervalNs: Long

    init {
        require(frameRate > 0) { "Frame rate must be positive" }
        // The intervals use integer division with a floor of 1. At 30 fps they are 33 ms and
        // 33_333_333 ns. Above 1000 fps the millisecond value stays 1 instead of 0, so divisions
        // by it never see zero.
        frameIntervalMs = max(1L, (1000L / frameRate))
        frameIntervalNs = max(1L, (1_000_000_000L / frameRate))
    }

    val pendingRequest: AtomicReference<TrackCounters?> = AtomicReference(null)

    suspend fun stopJob(job: Job) {
        try {
            // Exceptions thrown while cancelling or joining are swallowed, so stopCapture still
            // goes on to clear captureJob.
            job.cancelAndJoin()
        } catch (e: Exception) {
            // Failures while stopping are ignored
        }

    }

    /** Captures and encodes one frame per frame interval while running. */
    suspend fun captureLoop() {
        while (running.get() && currentCoroutineContext().isActive) {
            val started = System.nanoTime()
            captureAndEncodeFrame(this)
            // Sleeps only for the rest of the interval. A 10 ms frame at 30 fps leaves 23_333_333
            // ns, which becomes 23 ms. An overrunning frame gives 0, and the next tick starts at
            // once.
            delay(max(0L, frameIntervalNs - (System.nanoTime() - started)) / 1_000_000L)
        }
    }

    /** Ends the capture loop and waits for its last frame. */
    suspend fun stopCapture() {
        // running is cleared before cancelling so the loop condition also fails if the job
        // finishes its current tick first.
        running.set(false)
        captureJob?.let { stopJob(it) }
        captureJob = null
    }

    companion object {

        @JvmStatic
        suspend fun captureAndEncodeFrame(
            frameScheduler: FrameScheduler
        ) {

            try {
                val request = frameScheduler.pendingRequest.get()
                if (request != null) {
                    // A request whose index is already 0 is treated as finished and removed, and
                    // the tick then falls through to normal capture.
                    val framePacket: FramePacket? = if (request.index.get() > 0) {
                        val originalTimestamp =
                            request.timestamp.getAndAdd(request.clock)

                        val percentage = request.listener
                            ?.let { (it.target as TimeSample).convert(originalTimestamp) }
                        FramePacket(
                            originalTimestamp = originalTimestamp,
                            percent = percentage,
                        )
                    } else {
                        null // Request is complete
                    }

                    if (framePacket != null) {
                        frameScheduler.encoder.encode(framePacket)

                        // Record exact timestamp that was encoded
                        val encodedTimestamp = framePacket.originalTimestamp
                        request.count?.let { (it.target as FrameTimestampTracker).recordTimestamp(encodedTimestamp) }

                        // Atomically decrement and complete request if done
                        if (request.index.decrementAndGet() <= 0) {
                            // compareAndSet clears only this request. If a newer one was published
                            // meanwhile, it stays pending.
                            frameScheduler.pendingRequest.compareAndSet(request, null)
                        }
                        // A backfill frame takes the place of the live capture for this tick.
                        return
                    } else {
                        // Request is complete, clear it atomically
                        frameScheduler.pendingRequest.compareAndSet(request, null)
                    }
                }

                // When stopped, a default frame is encoded instead of a captured one
                if (frameScheduler.stopped.get()) {
                    val defaultPacket = FramePacket()
                    frameScheduler.encoder.encode(defaultPacket)
                    return
                }

                // A null chunk means nothing is encoded this tick.
                val framePacket = frameScheduler.frameSource.readChunk()
                if (framePacket != null) {
                    frameScheduler.encoder.encode(framePacket)
                }

            } catch (e: Exception) {
                val tag = Verbose.LogTag.DEFAULT
                if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                    try {
                        Verbose.logInternal(
                            "Error in frame capture/encode cycle: ${e.message}",
                            Verbose.LogLevel.ERROR,
                            tag
                        )
                    } catch (e2: Exception) {
                        e2.printStackTrace()
                    }
                }
                // The report properties name this method as the error site and carry the exception
                // message, which may be null.
                val properties = HashMap<String, String?>().apply {
                    this["site_of_error"] = "FrameScheduler::captureAndEncodeFrame()"
                    this["reason"] = e.message
                }
                UxCamUtils.logError(
                    "[ #event# ]".replace("#event#", "EXCEPTION"),
                    properties
                )

            }
        }
    }
}
