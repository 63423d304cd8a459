package app.frame

import com.uxcam.screenshot.di.ScreenshotModule
import com.uxcam.screenshot.model.UXCamOcclusionRect
import com.uxcam.screenshot.screenshotTaker.CrossPlatformDelegate
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Runs a capture block together with the cross-platform occlusion rects. With an occlusion
 * listener the block and the rect request on the main dispatcher both run while [mutex] is
 * held; without one the block runs unlocked and no rects are returned.
 */
internal class CaptureSession {

    val mutex = Mutex()
    val timeoutMs = 750L
    /**
     * Immediate skips the redispatch when the caller is already on the main thread.
     */
    val mainDispatcher: CoroutineDispatcher = Dispatchers.Main.immediate
    val delegateProvider: () -> CrossPlatformDelegate = { ScreenshotModule.getInstance().crossPlatformDelegate }

    /**
     * Returns the block's value with the occlusion rects. The rects are empty when there is no
     * listener, or when the rect request outlasts timeoutMs (750 ms).
     */
    suspend fun <T> runWithOcclusion(block: suspend () -> T): Pair<T, List<UXCamOcclusionRect>> {
        val flutterDelegate = delegateProvider()
        val listener = flutterDelegate.listener

        if (listener == null) {
            return Pair(block(), emptyList())
        }

        // Callers are serialized, so each value is paired with rects requested straight after its
        // own block.
        mutex.withLock {
            val value = block()
            val rects = withContext(mainDispatcher) {
                withTimeoutOrNull(timeoutMs) {
                    listener.processOcclusionRectsForCurrentFrame()
                    listener.occlusionRectsForCurrentFrame
                } ?: emptyList()
            }
            return Pair(value, rects)
        }
    }
}
