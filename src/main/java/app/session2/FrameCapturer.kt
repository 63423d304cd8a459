/*
 * Captures the activity in front as an occluded bitmap at a fixed size and wraps it in a
 * FramePacket that carries a sequence number, a screen context, rotation and orientation.
 * readChunk captures on the CryptoProviders dispatcher and passes the bitmap and its
 * return-to-pool callback to buildFrame, which can also be called directly with a bitmap made
 * elsewhere. configure hands a packet's bitmap and callback to FrameSaver. flush clears the
 * attempt, black-frame and timeout counters that other code reads through the public fields.
 */
package app.session2

import android.app.Activity
import android.content.res.Configuration
import android.graphics.Bitmap
import android.os.Build
import app.context.AppContextHolder as ContextProvider
import app.coroutines.CoroutineBuilders
import app.coroutines.CryptoProviders
import app.info.AppInfoSource
import app.support2.FrameSaver
import com.braintreepayments.api.m1_2
import java.util.concurrent.atomic.AtomicLong
import screenshot.occlusion.OcclusionManager

/**
 * Builds frame packets tagged with the current screen name, display rotation and orientation: the
 * activity in front, captured at the video's [width] x [height] through the occlusion manager's screenshot
 * delegate, occluded.
 */
internal class FrameCapturer(
    private val width: Int,
    private val height: Int
) : SessionController {

    /**
     * Advanced once per buildFrame call, so packet ids run 0, 1, 2 in build order.
     */
    private val frameCounter = AtomicLong(0)
    private val eventCounter = AtomicLong(0)

    /** Returns null when no activity is in front or its capture failed. */
    override suspend fun readChunk(): FramePacket? = CoroutineBuilders.withContext(CryptoProviders.dispatcher) {
        val activity = ContextProvider.currentContext() as? Activity ?: return@withContext null
        // Counted before the capture, so attempts whose bitmap comes back null still add to the
        // count.
        attemptCount++
        val (bitmap, _, returnToPool) = OcclusionManager.getInstance().getOcclusionHandler(activity)
            .captureScreenshot(activity, null, width, height, null, null, null, null, true)
        if (bitmap == null) return@withContext null

        // Capture and frame times go in as 0, so validFromNs and stableFromNs in the screen
        // context are 0 for these frames.
        return@withContext buildFrame(
            bitmap = bitmap,
            size = bitmap.byteCount.toLong(),
            timestamp = System.currentTimeMillis(),
            captureTime = 0,
            frameTime = 0,
            onSuspend = returnToPool
        )
    }

    fun buildFrame(
        bitmap: Bitmap?,
        size: Long,
        timestamp: Long,
        captureTime: Long,
        frameTime: Long,
        onSuspend: ((Bitmap) -> Unit)?
    ): FramePacket {
        // Current screen name from the shared service locator, which is created on first use
        val screenName = try {
            // The unlocked read skips the lock once the locator exists. The second read inside the
            // lock keeps two threads from each building one.
            var serviceLocator = ServiceLocator.instance
            if (serviceLocator == null) {
                synchronized(ServiceLocator::class.java) {
                    serviceLocator = ServiceLocator.instance
                    if (serviceLocator == null) {
                        if (m1_2.l == null) {
                            m1_2.l = m1_2(5)
                        }
                        val pool = m1_2.l!!
                        if (AppInfoSource.instance == null) {
                            AppInfoSource.instance = AppInfoSource()
                        }
                        val appInfo = AppInfoSource.instance!!
                        serviceLocator = ServiceLocator(pool, appInfo)
                        ServiceLocator.instance = serviceLocator
                    }
                }
            }
            // A null or empty name, or any exception while building or querying the locator, gives
            // "Unknown" instead of failing the frame.
            val name = serviceLocator!!.getEventMapper().currentScreen as String?
            if (name.isNullOrEmpty()) "Unknown" else name
        } catch (e: Exception) {
            "Unknown"
        }

        var rotation = 0
        var orientation = Configuration.ORIENTATION_PORTRAIT
        try {
            val context = ContextProvider.currentContext()
            if (context is Activity) {
                // API 30 and up reads the activity's own display, which may be null and then gives
                // 0; older versions use the deprecated default display. If the context is not an
                // Activity or reading throws, rotation stays 0 and orientation portrait.
                rotation = if (Build.VERSION.SDK_INT >= 30) {
                    context.display?.rotation ?: 0
                } else {
                    @Suppress("DEPRECATION")
                    context.windowManager.defaultDisplay.rotation
                }
                orientation = context.resources.configuration.orientation
            }
        } catch (e: Exception) {
        }

        // The screen context reads the frame counter before it is advanced for the frame id
        val screen = ScreenContext(
            contextId = frameCounter.get(),
            primaryScreen = ScreenInfo(
                screenName = screenName,
                activityHash = 0,
                isUserTagged = false,
                isFragment = false,
                isRecyclerView = false,
                isCompose = false,
                captureMode = CaptureMode.AUTO,
                timestamp = timestamp,
                isValidated = true
            ),
            overlayScreens = emptyList(),
            validFromNs = captureTime,
            stableFromNs = captureTime,
            sessionEpoch = eventCounter.get()
        )

        // For the first frame, contextId and the packet id are both 0, and the counter then stands
        // at 1.
        return FramePacket(
            frameCounter.getAndIncrement(),
            bitmap,
            rotation,
            orientation,
            captureTime,
            timestamp,
            frameTime,
            screen,
            screenName,
            FrameStatus.READY_FOR_ENCODING,
            "ImprovedCapture",
            0L,
            onSuspend,
            null
        )
    }

    /**
     * Clears only these three counters; frame numbering keeps running across flushes.
     */
    override fun flush() {
        attemptCount = 0
        blackFrameCount = 0
        timeoutCount = 0
    }

    /**
     * Does nothing for a packet without a bitmap; otherwise the bitmap goes to FrameSaver together
     * with its callback.
     */
    override fun configure(frame: FramePacket) {
        frame.bitmap?.let { bitmap ->
            val returnToPool = frame.onSuspend
            FrameSaver.save(bitmap, returnToPool)
        }
    }

    // The capture attempts, the black frames made while paused and the timed-out captures, as the
    // timeout and resume logs (FrameCaptureTimeoutLog) read them.
    @JvmField var attemptCount = 0
    private var lastFrameTime = 0L
    @JvmField var blackFrameCount = 0
    @JvmField var timeoutCount = 0
}
