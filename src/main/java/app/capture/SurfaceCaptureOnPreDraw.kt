package app.capture

import android.graphics.Bitmap
import android.os.SystemClock
import android.view.Choreographer
import android.view.ViewTreeObserver
import android.view.Window
import app.frame.FeatureFlags
import app.frame.FrameCaptureRequest
import app.frame.OcclusionSnapshot
import app.payments.internal.PigeonRegistrar
import com.braintreepayments.api.z1
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

/**
 * PreDrawListener that continues PixelCopy capture once the observed view is
 * about to draw. It removes itself, checks the bitmap against the current
 * display orientation, gathers occlusion data and posts the frame callback that
 * performs the capture. Failures are retried for up to three attempts.
 * Returning true tells the framework to proceed with the drawing pass.
 */
internal class SurfaceCaptureOnPreDraw(
    private val continuation: CancellableContinuation<PixelCopyCapturePayload>,
    private val viewTreeObserver: ViewTreeObserver,
    private val pendingListenerRef: Ref.ObjectRef<Any?>,
    private val host: FrameCaptureRequest,
    private val bitmap: Bitmap,
    private val attempts: Ref.IntRef,
    private val controller: PixelCopyCapturer,
    private val listenerRef: Ref.ObjectRef<Any?>,
    private val frameTimeMillis: Long,
    private val retryRef: Ref.ObjectRef<Any?>,
    private val window: Window
) : ViewTreeObserver.OnPreDrawListener {
    override fun onPreDraw(): Boolean {
        // Once the continuation is resumed or cancelled nothing more is done here, and returning
        // true still lets this draw pass go ahead.
        if (!continuation.isActive) return true

        try {
            if (viewTreeObserver.isAlive) {
                // The listener removes itself before doing any work, so it runs for this one pass
                // only. Removal errors are ignored because the observer can die between the check
                // and the call.
                viewTreeObserver.removeOnPreDrawListener(this)
            }
        } catch (_: Exception) { }
        // Cleared so later cleanup does not try to remove this listener a second time.
        pendingListenerRef.element = null

        val failure = try {
            // Check for display rotation mismatch: the bitmap may have a stale
            // orientation even though the layout settled. Detect by comparing
            // bitmap aspect ratio against display aspect ratio.
            val dm = host.activity.resources.displayMetrics
            val bw = bitmap.width
            val bh = bitmap.height
            val dw = dm.widthPixels
            val dh = dm.heightPixels
            // Only the landscape flag is compared. A 1080x2400 bitmap against a 2400x1080 display
            // mismatches, and a square bitmap counts as portrait. A display with a zero size skips
            // the check.
            if (dw > 0 && dh > 0 && (bw > bh) != (dw > dh)) {
                if (continuation.isActive) {
                    continuation.resume(PixelCopyCapturePayload(PixelCopyError(z1(
                        "Bitmap dimensions stale after rotation: bitmap=${bw}x${bh} display=${dw}x${dh}",
                        null
                    ), -1, attempts.element), null))
                }
                // A stale bitmap is reported once, with code -1 and the current attempt count, and
                // is not retried.
                return true
            }

            // Occlusion snapshot for the current frame; any failure leaves it empty.
            val snapshot: OcclusionSnapshot? = try {
                val detector = host.occlusionSnapshotProvider?.pipelineState
                if (detector == null) {
                    null
                } else {
                    val request = detector.prepareRequest(host)
                    if (detector.viewScanner != null && detector.occlusionRecorder != null) {
                        detector.applyOverlays(request)
                    }
                    detector.renderer.capture(request, null, false)
                }
            } catch (_: Exception) {
                null
            }

            // Occlusion collection of the new pipeline runs on the main thread alongside the capture.
            val occlusionJob = try {
                // Main.immediate runs the block straight away when already on the main thread. If
                // the job cannot be started, the state gets a null job.
                CoroutineScope(Dispatchers.Main.immediate).async {
                    val occlusion = host.occlusionSnapshotProvider ?: return@async null
                    if (FeatureFlags.isEnabled("webview_occlusion_new_pipeline_enabled") &&
                        occlusion.pipelineState.webViewCollector != null
                    ) {
                        PigeonRegistrar.collectWebViewRects(occlusion.pipelineState, host)
                    } else {
                        null
                    }
                }
            } catch (_: Exception) {
                null
            }

            val frameStartMillis = SystemClock.uptimeMillis()
            val viewRootMetadata: Map<*, *> = if (controller.config.enableScrollDeltaCompensation) {
                try {
                    PixelCopyCapturer.buildIdentityMaps(host.viewRoots)
                } catch (_: Exception) {
                    emptyMap<Any?, Any?>()
                }
            } else {
                emptyMap<Any?, Any?>()
            }
            val state = FrameCaptureState(snapshot, viewRootMetadata, frameStartMillis, emptyMap<Any?, Any?>(), occlusionJob)
            val choreographer = Choreographer.getInstance()
            val callback = SurfaceCaptureFrameCallback(
                continuation, controller, state, host,
                frameTimeMillis, attempts, retryRef, window, bitmap
            )
            // Stored before posting so other code can find and cancel the pending frame callback.
            listenerRef.element = callback
            choreographer.postFrameCallback(callback)
            // On success this returns here, so the retry logic below runs only after an exception.
            return true
        } catch (e: Exception) {
            e
        }

        // This listener never increments attempts. The delay grows with the count: 1 attempt waits
        // 50 ms and 2 attempts wait 100 ms.
        if (attempts.element < 3) {
            controller.getHandler().postDelayed(CaptureRunnable(retryRef, 0), attempts.element * 50L)
        } else {
            // After three attempts the last exception is wrapped into the error payload as its
            // cause.
            continuation.resume(PixelCopyCapturePayload(PixelCopyError(z1(
                "Measurement collection failed after ${attempts.element} attempts: ${failure.message}",
                failure
            ), -1, attempts.element), null))
        }
        return true
    }
}
