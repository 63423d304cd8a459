package app.session2

import android.app.Activity
import android.os.Build
import android.os.SystemClock
import android.util.Log
import app.session.settings.StartupPrecheckRunner
import app.context.AppContextHolder as ContextProvider
import app.identity.IdentityProvider
import app.info.AppInfoSource as StorageProvider
import app.session2.HashUtil as ErrorReporter
import com.braintreepayments.api.m1_2
import java.lang.ref.WeakReference
import screenshot.occlusion.OcclusionManager
import java.util.HashMap

/**
 * Captures single frames of the current activity for encoding.
 */
internal class ActivityFrameCapturer(

    // Capturer holding the screen tracker, the telemetry counters and the frame counter
    private val capturer: StartupPrecheckRunner

) {
    /**
     * Captures a single frame and returns it wrapped in FramePacket.
     *
     * FRAME PROPERTIES:
     * - frameId: Monotonically increasing counter for ordering
     * - bitmap: Screen content returned by the capture
     * - rotation: Device rotation (Surface.ROTATION_0, 90, 180, 270)
     * - orientation: Screen orientation (ORIENTATION_PORTRAIT/LANDSCAPE)
     * - monotonicCaptureNs: Precise nanosecond timestamp for synchronization
     * - wallClockMs: Millisecond timestamp for user-facing data
     * - captureTimeRelativeMs: Capture time relative to the capturer's time base
     * - state: CAPTURED or READY_FOR_OCCLUSION (for transition frames)
     *
     * @return FramePacket with bitmap and metadata, or null if:
     * - Activity is not available
     * - The capture returns nothing
     * - Capture fails (exception thrown)
     */
    suspend fun capture(): FramePacket? {
        // The id is taken before any check, so skipped or failed captures still use one up, and
        // delivered frame ids can have gaps.
        val frameId = capturer.counter.incrementAndGet()
        val captureStartTimeMs = System.currentTimeMillis()
        val captureStartTimeNs = SystemClock.elapsedRealtimeNanos()

        return try {
            // Get current activity - required for bitmap capture
            val activity = ContextProvider.currentContext() as? Activity
            if (activity == null) {
                // A skipped capture is counted in bytesWritten, the same counter that capture
                // errors use.
                val telemetry = capturer.stats as EncodingTelemetry
                telemetry.bytesWritten.incrementAndGet()
                Log.d(
                    "EncodingTelemetry",
                    "recordCaptureSkipped: frameId=$frameId, reason=no_activity, totalSkipped=${telemetry.bytesWritten.get()}"
                )
                return null
            }

            // Cache device rotation at frame level (avoids repeated display.rotation calls)
            val rotation = if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) activity.display?.rotation ?: 0 else  @Suppress("DEPRECATION") activity.windowManager.defaultDisplay.rotation

            // Cache screen orientation at frame level
            val orientation = activity.resources.configuration.orientation

            // Get current screen tracker state
            // Contains current transition context: contextId, validFromNs, stableFromNs
            val tracker = capturer.tracker as ScreenTransitionTracker
            // Uses the cached transition if there is one, otherwise asks the tracker.
            val screenContext = tracker.currentTransition.get() ?: tracker.getCurrentTransition()
            val frameLocationName = screenContext.primaryScreen.screenName
            val identity = try {
                // Creates the shared m1_2 instance on first use. Any exception here leaves
                // identity null, so sessionId and userId are null and the capture still goes on.
                if (m1_2.l == null) {
                    m1_2.l = m1_2(5)
                }
                (m1_2.l!!.h as IdentityProvider).currentIdentity()
            } catch (e: Exception) {
                null
            }
            val sessionId: String? = identity?.sessionId
            val userId = identity?.userId
            val screenContextId = screenContext.contextId

            // Capture the screen; in transition = stableFromNs != null
            val captureType = StartupPrecheckRunner.captureFrame(capturer, activity, frameLocationName,sessionId,userId,screenContextId , isInTransition = screenContext.stableFromNs != null )

            // Nothing captured
            if (captureType == null) {
                val telemetry = capturer.stats as EncodingTelemetry
                telemetry.bytesWritten.incrementAndGet()
                Log.d(
                    "EncodingTelemetry",
                    "recordCaptureSkipped: frameId=$frameId, reason=capture_failed, totalSkipped=${telemetry.bytesWritten.get()}"
                )
                return null
            }

            // A frame captured during a transition before validFromNs starts the valid period at capture time
            val adjustedScreenContext =
                if (screenContext.stableFromNs != null && captureStartTimeNs < screenContext.validFromNs) {

                    // Example: validFromNs 1000 and capture at 800 moves validFromNs to 800. The
                    // capture then falls at the start of the valid period, so the state below is
                    // READY_FOR_OCCLUSION.
                    screenContext.copy(
                        validFromNs = captureStartTimeNs
                    )
                } else {

                    screenContext
                }

            // Bundle view tree information for occlusion manager
            val occlusionContext = OcclusionContext(
                activityRef = WeakReference(activity),
                viewRoots = captureType.viewRoots.orEmpty()
            )

            // Uses the same nanosecond start time as monotonicCaptureNs, so the relative time and
            // the packet agree.
            val captureTimeRelativeMs = StartupPrecheckRunner.relativeTimeMs(capturer, captureStartTimeNs)

            val framePacket = FramePacket(
                // Monotonically increasing frame counter for ordering and matching with logs
                frameId = frameId,

                bitmap = captureType.bitmap,

                // Timing information: precise capture timestamps and relative offsets
                monotonicCaptureNs = captureStartTimeNs,  // For AV sync (nanosecond precision)
                wallClockMs = captureStartTimeMs,         // For user-facing timestamps
                captureTimeRelativeMs = captureTimeRelativeMs,

                // Device state at capture time
                rotation = rotation,        // Surface.ROTATION_xxx
                orientation = orientation,  // ORIENTATION_PORTRAIT/LANDSCAPE

                screenContext = adjustedScreenContext,
                state = when {
                    // Not in transition
                    adjustedScreenContext.stableFromNs == null -> FrameStatus.CAPTURED
                    // In transition, captured before the valid period
                    captureStartTimeNs < adjustedScreenContext.validFromNs -> FrameStatus.CAPTURED
                    // In transition, captured within the valid period
                    else -> FrameStatus.READY_FOR_OCCLUSION
                },

                // View hierarchy for occlusion analysis
                occlusionContext = occlusionContext,

                // Instrumentation metrics for encoding telemetry
                captureMethod = captureType.captureMethod.orEmpty(),
                captureDurationMs = (SystemClock.elapsedRealtimeNanos() - captureStartTimeNs) / 1000000, // Total time from capture() start to return
                returnToPool = captureType.returnToPool,
            )

            // Count the captured frame
            (capturer.stats as EncodingTelemetry).droppedFrames.incrementAndGet()

            // A failure in screen tracking doesn't drop the frame, because the packet is already
            // built and counted.
            try {
                // Checked again under the class lock, so concurrent captures create only one
                // ServiceLocator. The m1_2 and StorageProvider singletons are also created here if
                // still null.
                val serviceLocator = ServiceLocator.sharedInstance ?: synchronized(ServiceLocator::class.java) {
                    ServiceLocator.sharedInstance ?: run {
                        if (m1_2.l == null) {
                            m1_2.l = m1_2(5)
                        }
                        val core = m1_2.l!!
                        if (StorageProvider.instance == null) {
                            StorageProvider.instance = StorageProvider()
                        }
                        val storage = StorageProvider.instance!!
                        ServiceLocator(core, storage).also { ServiceLocator.sharedInstance = it }
                    }
                }
                // Uses the unadjusted context, but copy changed only validFromNs, so contextId is
                // the same.
                serviceLocator.getScreenTracker().updateScreenAppearance(frameLocationName, screenContext.contextId, captureTimeRelativeMs)
                } catch (e: Exception) {
                    // Screen tracking is best-effort
            }

            // Return completed frame packet for encoding
            framePacket


        } catch (e: Exception) {
            // bytesWritten counts skipped and failed captures here, not actual bytes

            (capturer.stats as EncodingTelemetry).bytesWritten.incrementAndGet()
            Log.d("EncodingTelemetry", "recordCaptureError: frameId=$frameId, error=${e.message}")

            // Log error with structured tags
            val tags = HashMap<String, String?>()
            // The event text becomes "[ Frame Capture Error ]".
            val event = "[ #event# ]".replace("#event#", "Frame Capture Error")
            tags["site_of_error"] = "EncodingTelemetry::recordCaptureError()"
            tags["frame_id"] = frameId.toString()
            tags["error"] = e.message
            ErrorReporter.logError(event, tags)

            // Any exception after the id was taken ends here: counted once in bytesWritten,
            // logged, then null.
            null
        }

    }
}

/** Captures one frame of the current activity through this frame source; null when none was taken. */
internal suspend fun StartupPrecheckRunner.captureFrame(): FramePacket? = ActivityFrameCapturer(this).capture()

/**
 * Captures [activity] at [capturer]'s pipeline size through the occlusion manager's screenshot
 * delegate (the capture orchestrator), occluded; the view roots are the activity's decor view.
 * Null when nothing was captured.
 */
internal suspend fun StartupPrecheckRunner.Companion.captureFrame(
    capturer: StartupPrecheckRunner,
    activity: Activity,
    screenName: String,
    sessionId: String?,
    userId: String?,
    screenContextId: Long,
    isInTransition: Boolean
): CaptureResult? {
    val config = capturer.config as FramePipelineConfig
    val (bitmap, _, returnToPool) = OcclusionManager.getInstance().getOcclusionHandler(activity)
        .captureScreenshot(activity, null, config.width, config.height, screenName, null, null, null, true)
    if (bitmap == null) return null
    return CaptureResult(bitmap, listOf(activity.window.decorView), null, returnToPool)
}
