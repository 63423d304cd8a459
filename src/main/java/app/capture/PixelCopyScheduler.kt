/*
 * Counts an attempt and hands a dispatcher task to the handler, sharing the attempt counter and
 * reference cells with the other capture callbacks. If posting throws, it either schedules a
 * delayed retry on the controller's handler or, from the third attempt on, resumes the
 * continuation with an error payload and no result.
 */
package app.capture

import android.os.Handler
import android.view.Window
import dispatch.TaskDispatcher
import com.braintreepayments.api.z1
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellableContinuation

// Posts the PixelCopy request on the handler; when posting fails it retries for up to three attempts.
internal class PixelCopyScheduler(
    private val continuation: CancellableContinuation<PixelCopyCapturePayload>,
    private val attempts: Ref.IntRef,
    private val handler: Handler,
    private val controller: PixelCopyCapturer,
    private val retryRef: Ref.ObjectRef<Any?>,
    private val window: Window,
    private val pendingRef: Ref.ObjectRef<Any?>
) : () -> Unit {
    override fun invoke() {
        if (!continuation.isActive) return
        attempts.element += 1
        try {
            handler.post(TaskDispatcher(18, retryRef, window))
        } catch (e: Exception) {
            if (!continuation.isActive) return
            // Attempts are counted before posting, so failures wait 50 then 100 ms, and the third
            // failure resumes with the error.
            if (attempts.element < 3) {
                controller.getHandler().postDelayed(CaptureRunnable(pendingRef, 3), attempts.element * 50L)
            } else {
                val error = z1(
                    "PixelCopy scheduling failed after ${attempts.element} attempts: ${e.message}",
                    e
                )
                continuation.resume(PixelCopyCapturePayload(PixelCopyError(error, -1, attempts.element), null))
            }
        }
    }
}
