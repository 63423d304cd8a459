package app.capture

import android.graphics.Bitmap
import android.os.SystemClock
import android.view.Choreographer
import android.view.PixelCopy
import android.view.Window
import app.frame.FrameCaptureRequest
import app.frame.PicResponseModel
import app.frame.ScrollPosition
import com.braintreepayments.api.z1
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.ExperimentalCoroutinesApi

/**
 * The frame callback posted by SurfaceCaptureOnPreDraw. On the frame it compares the scroll
 * positions measured before with the current ones; while they move and attempts remain the capture
 * is retried, else the window is copied into the bitmap. A failed copy, or a scroll shift too large
 * to compensate, is retried while attempts < 3 after attempts * 50 ms.
 */
internal class SurfaceCaptureFrameCallback(
    private val continuation: CancellableContinuation<PixelCopyCapturePayload>,
    private val controller: PixelCopyCapturer,
    private val state: FrameCaptureState,
    private val host: FrameCaptureRequest,
    private val frameTimeMillis: Long,
    private val attempts: Ref.IntRef,
    private val retryRef: Ref.ObjectRef<Any?>,
    private val window: Window,
    private val bitmap: Bitmap
) : Choreographer.FrameCallback {
    @Suppress("UNCHECKED_CAST")
    private val before = state.viewRootMetadata as Map<Int, Map<Int, ScrollPosition>>

    override fun doFrame(frameTimeNanos: Long) {
        if (!continuation.isActive) return
        val after = PixelCopyCapturer.buildIdentityMaps(host.viewRoots)
        val elapsed = SystemClock.uptimeMillis() - frameTimeMillis
        if (before.isNotEmpty() && controller.maxDisplacement(before, after, elapsed) > 0f && attempts.element < 3) {
            controller.getHandler().post(CaptureRunnable(retryRef, 1))
            return
        }
        @Suppress("UNCHECKED_CAST")
        val measurement = FrameMeasurement(
            snapshot = state.snapshot,
            ancestryByViewId = before,
            beforeScrollPositions = state.beforeScrollPositions as Map<Int, List<Int>>
        )
        try {
            PixelCopy.request(window, bitmap, { copyResult ->
                if (continuation.isActive) onCopied(copyResult, measurement)
            }, controller.getHandler())
        } catch (e: Exception) {
            if (!continuation.isActive) return
            if (attempts.element < 3) {
                controller.getHandler().postDelayed(CaptureRunnable(retryRef, 1), attempts.element * 50L)
                return
            }
            // -1 marks a request that threw before PixelCopy reported any status.
            continuation.resume(PixelCopyCapturePayload(PixelCopyFailure(
                z1("PixelCopy request failed: ${e.message}", e), -1, attempts.element
            ), null))
        }
    }

    private fun onCopied(copyResult: Int, measurement: FrameMeasurement) {
        if (copyResult == PixelCopy.SUCCESS) {
            val compensation = controller.computeCompensation(measurement, host, System.currentTimeMillis())
            if (compensation.exceedsLimit && attempts.element < 3) {
                controller.getHandler().postDelayed(CaptureRunnable(retryRef, 1), attempts.element * 50L)
            } else {
                val snapshot = compensation.snapshot
                val webViewRects = completedWebViewRects()
                continuation.resume(PixelCopyCapturePayload(
                    PixelCopySuccess(bitmap),
                    if (snapshot != null && webViewRects != null) snapshot.withWebViewRects(webViewRects) else snapshot
                ))
            }
        } else if (attempts.element < 3) {
            controller.getHandler().postDelayed(CaptureRunnable(retryRef, 1), attempts.element * 50L)
        } else {
            continuation.resume(PixelCopyCapturePayload(PixelCopyFailure(
                z1("PixelCopy failed with status $copyResult", null), copyResult, attempts.element
            ), null))
        }
    }

    /** The WebView rects of the new occlusion pipeline, when its job has finished by now. */
    @OptIn(ExperimentalCoroutinesApi::class)
    @Suppress("UNCHECKED_CAST")
    private fun completedWebViewRects(): List<PicResponseModel>? {
        val job = state.occlusionJob ?: return null
        if (!job.isCompleted || job.isCancelled) return null
        return try {
            job.getCompleted() as List<PicResponseModel>?
        } catch (_: Exception) {
            null
        }
    }
}
