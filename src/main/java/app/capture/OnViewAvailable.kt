package app.capture

import android.graphics.Bitmap
import android.view.View
import android.view.Window
import app.frame.FrameCaptureRequest
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellableContinuation

/**
 * Invoked with the target view. Cleans up any prior pre-draw listener, then
 * registers a SurfaceCaptureOnPreDraw and posts the invalidation that triggers
 * onPreDraw. Without a view or a live ViewTreeObserver it falls back to
 * scheduling a frame callback.
 */
internal class OnViewAvailable(
    private val continuation: CancellableContinuation<PixelCopyCapturePayload>,
    private val listenerRef: Ref.ObjectRef<Any?>,
    private val pendingListenerRef: Ref.ObjectRef<Any?>,
    private val retryRef: Ref.ObjectRef<Any?>,
    private val window: Window,
    private val host: FrameCaptureRequest,
    private val bitmap: Bitmap,
    private val attempts: Ref.IntRef,
    private val controller: PixelCopyCapturer,
    private val frameRef: Ref.ObjectRef<Any?>,
    private val frameTimeMillis: Long,
    private val retryRef2: Ref.ObjectRef<Any?>
) : (android.view.View?) -> Unit {
    override fun invoke(view: android.view.View?) {
        if (!continuation.isActive) return

        // Remove any existing listener before registering a new one.
        (listenerRef.element as SaveableLocal?)?.let {
            // If the previous view is no longer available, there is no observer to detach from.
            it.viewRef.get()?.viewTreeObserver?.let { vto ->
                if (vto.isAlive) {
                    try { vto.removeOnPreDrawListener(it.callback) } catch (_: Exception) {}
                }
            }
        }
        // Cleared even when removal failed, so a stale listener is never removed again.
        listenerRef.element = null

        // With no view there is nothing to observe, so capture falls back to a frame callback.
        if (view == null) {
            controller.run {
                scheduleFrameCallback(window, continuation, pendingListenerRef, retryRef)
            }
            return
        }
        val viewTreeObserver = view.viewTreeObserver
        if (viewTreeObserver.isAlive) {
            val listener = SurfaceCaptureOnPreDraw(
                continuation, viewTreeObserver, listenerRef,
                host, bitmap, attempts, controller, frameRef,
                frameTimeMillis, retryRef2, window
            )
            // Saved before registering so the next call can remove this listener first.
            listenerRef.element = SaveableLocal(view, listener)
            viewTreeObserver.addOnPreDrawListener(listener)
            // This forces a draw on the next frame, so onPreDraw fires even when nothing else
            // invalidates the view.
            view.postInvalidateOnAnimation()
        } else {
            controller.run {
                scheduleFrameCallback(window, continuation, pendingListenerRef, retryRef)
            }
        }
    }
}
