/*
 * Runs one view capture under a time limit and makes sure a timeout, or any other exception that
 * is not a cancellation, still produces an outcome, built by CaptureOrchestrator.b from the same
 * inputs plus the caught exception.
 */
package app.frame

import android.graphics.Bitmap
import app.ui.CaptureOptions
import com.braintreepayments.api.z1
import com.google.android.material.datepicker.CaptureOrchestrator
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout
import platform.ServiceHelper

/**
 * Bounds ViewCaptureContinuation by scope.d.captureTimeoutMs. Both failure paths log and then
 * delegate to CaptureOrchestrator.b with the same arguments.
 */
internal class CaptureTimeoutContinuation(
    private val bitmap: Bitmap,
    private val scope: CaptureOrchestrator,
    private val options: CaptureOptions,
    private val state: CaptureStrategy,
    private val config: FrameCaptureRequest,
    private val overrideState: OcclusionPipeline?
) {
    suspend operator fun invoke(): CaptureOutcome {
        return try {
            withTimeout(scope.d.captureTimeoutMs) {
                ViewCaptureContinuation(this@CaptureTimeoutContinuation.bitmap, this@CaptureTimeoutContinuation.scope, this@CaptureTimeoutContinuation.options, this@CaptureTimeoutContinuation.state, this@CaptureTimeoutContinuation.config, this@CaptureTimeoutContinuation.overrideState).invoke()
            }
        } catch (e: TimeoutCancellationException) {
            // The logged error names the limit, e.g. "after 5000ms" for a 5000 limit, but
            // CaptureOrchestrator.b receives the original timeout exception, not this one.
            val error = z1(
                "Capture timed out after ${scope.d.captureTimeoutMs}ms",
                null
            )

            ServiceHelper.logError(CaptureOrchestrator.d(this.state), error)

            CaptureOrchestrator.b(this.scope, this.config, this.bitmap, this.options, e, this.state, this.overrideState)
        } catch (e: Exception) {
            // TimeoutCancellationException is itself a CancellationException, so the earlier catch
            // must come first; any other cancellation is rethrown here so the coroutine still
            // stops.
            if (e is CancellationException) throw e
            ServiceHelper.logError(CaptureOrchestrator.d(this.state), e)
            CaptureOrchestrator.b(this.scope, this.config, this.bitmap, this.options, e, this.state, this.overrideState)
        }

    }
}
