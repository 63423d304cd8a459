/*
 * Performs one frame capture, from checking the decor view through the timed capture inside an
 * occlusion scope to optional occlusion drawing on Dispatchers.Default. Responsibility for
 * releasing the bitmap moves along the way: releaseOnFailure holds it until the outcome arrives,
 * then the returned frame carries it through returnToPool.
 */
package app.frame

import android.graphics.Color
import androidx.compose.foundation.lazy.layout.a_2
import app.support2.FrameSaver
import com.braintreepayments.api.z1
import com.google.android.material.datepicker.CaptureOrchestrator
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import platform.ServiceHelper

internal class ViewCaptureJob(
    private val capturer: CaptureOrchestrator,
    private val config: FrameCaptureRequest
) {
    suspend operator fun invoke(): Result<CapturedFrame> {
        val acquired = a_2()

        // Reading the window or decor view may throw; any such exception counts as a missing view
        // and leads to the skip below.
        val decView = try {
            config.activity.window?.decorView
        } catch (e: Exception) {
            null
        }

        // Any one of these (no view, detached, not laid out, or a size such as 1080x0) returns
        // failure before a bitmap is taken, so there is nothing to release.
        val deinit = decView == null || !decView.isAttachedToWindow || !decView.isLaidOut || decView.width <= 0 || decView.height <= 0
        if (deinit) {
            return Result.failure(z1(
                "View tree not laid out yet — skipping capture",
                null
            ))
        } else {

            // Cleanup for the bitmap owned at the moment; the outer catch runs it, and it is
            // cleared once the outcome is in hand so the same bitmap is not released twice.
            var releaseOnFailure: (() -> Unit)? = null
            return try {
                val request = CaptureOrchestrator.a(this.capturer, this.config)


                val result = this.capturer.a.selectCaptureStrategy(request)
                val bitmap = this.capturer.b.captureBitmap(request.requirements)
                val options = this.capturer.b.options
                releaseOnFailure = { FrameSaver.release(bitmap, options) }

                val readyStatus = this.capturer.d.enableOcclusionProcessing
                val collection = if (readyStatus) OcclusionPipeline(this.capturer.g) else null

                this.capturer.f?.onCaptureStart { applyPrewarmHints(capturer, request) }

                val data = CaptureTimeoutContinuation(bitmap, this.capturer, options, result, request, collection)
                val snapshot = this.capturer.h.runWithOcclusion {
                    // Re-pointed at the outcome's bitmap and options, since those are what the
                    // rest of the method releases.
                    data().also { releaseOnFailure = { FrameSaver.release(it.bitmap, it.options) } }
                }
                releaseOnFailure = null

                val outcome = snapshot.first
                val pair = snapshot.second
                acquired.a()

                val nativeResult = outcome.result
                this.capturer.f?.resetViews()
                if (nativeResult.isFailure) {
                    FrameSaver.release(outcome.bitmap, outcome.options)
                    Result.failure(nativeResult.exceptionOrNull() ?: Exception("Unknown capture failure"))
                } else {
                    val baseFrame = nativeResult.getOrThrow()
                    // Rects gathered by runWithOcclusion replace the frame's own only when
                    // non-empty; returnToPool hands the options to whoever takes the frame.
                    val pass = baseFrame.copy(
                        crossPlatformOcclusionRects = if (pair.isEmpty()) baseFrame.crossPlatformOcclusionRects else pair,
                        returnToPool = outcome.options
                    )

                    if (!this.capturer.d.enableOcclusionProcessing) {
                        Result.success(pass)
                    } else {
                        // A failure during occlusion processing gives the frame blacked out.
                        try {
                            val isLocked = this.capturer.f?.detectRegion(pass.bitmap)
                            val cropped = withContext(Dispatchers.Default) {
                                OcclusionDrawJob(
                                    outcome.request,
                                    capturer.e,
                                    pass,
                                    isLocked
                                ).run()
                            }
                            // A new bitmap means the original is released here and the new frame
                            // gets no returnToPool; if drawing happened in place, the frame keeps
                            // its pool link.
                            if (cropped.bitmap != pass.bitmap) {
                                FrameSaver.release(pass.bitmap, pass.returnToPool)
                                Result.success(cropped.copy(returnToPool = null))
                            } else {
                                Result.success(cropped)
                            }
                        } catch (e: Exception) {
                            // On cancellation the caller never receives the frame, so its bitmap
                            // is released before rethrowing.
                            if (e is CancellationException) { FrameSaver.release(pass.bitmap, pass.returnToPool); throw e }
                            ServiceHelper.logError(outcome.returnCallback, e)
                            pass.bitmap.eraseColor(Color.BLACK)
                            Result.success(pass)
                        }
                    }
                }
            } catch (e: Exception) {
                acquired.a()
                releaseOnFailure?.invoke()
                if (e is CancellationException) throw e
                ServiceHelper.logError(CaptureMethod.LEGACY_DRAW, e)
                Result.failure(e)
            } finally {
                this.capturer.f?.resetViews()
            }
        }
    }
}

/** The occlusion snapshot of [request] as its views stand now, for the frame about to be drawn. */
internal fun applyPrewarmHints(capturer: CaptureOrchestrator, request: FrameCaptureRequest): OcclusionSnapshot? =
    capturer.g.renderer.buildSnapshot(request)
