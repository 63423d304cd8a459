package com.google.android.material.datepicker

import android.graphics.Bitmap
import app.capture.LegacyDrawCapture
import app.capture.PixelCopyCapturer
import app.frame.BitmapCache
import app.frame.CaptureMethod
import app.frame.CaptureOutcome
import app.frame.CaptureSession
import app.frame.CaptureStrategy
import app.frame.CapturedFrame
import app.frame.FrameCaptureRequest
import app.frame.OcclusionPipeline
import app.frame.OrchestratorConfig
import app.frame.SurfaceControlCapture
import app.frame.ViewCaptureJob
import app.payments.internal.PigeonRegistrar
import app.sensitive.OcclusionRecorder
import app.sensitive.SensitiveViewRegistry
import app.sensitive.SensitiveViewScanner
import app.session2.RecordingSession2
import app.support2.FrameSaver
import app.upload.S3Payload
import app.timeline.TimelineController
import app.ui.CaptureOptions
import kf.ActivityObserver
import kotlin.math.roundToInt
import kotlinx.coroutines.withTimeout
import occlusion.OcclusionRenderer
import platform.ServiceHelper

/**
 * The capture orchestrator that OcclusionManager builds once: ViewCaptureJob captures a frame
 * through its parts, bounded by [d]'s timeout, and falls back to view drawing when the chosen
 * strategy fails. The screen cache and dispatcher are already held by [a] and [b].
 */
internal class CaptureOrchestrator(
    screenCache: ActivityObserver,
    /** Chooses the capture strategy of each request. */
    @JvmField val a: TimelineController,
    /** The pool the capture bitmaps come from and go back to. */
    @JvmField val b: BitmapCache,
    dispatcher: ServiceHelper,
    /** Timeouts, fallback limits and whether occlusion runs. */
    @JvmField val d: OrchestratorConfig,
    /** Paints the occlusions onto a captured frame (OcclusionDrawJob). */
    @JvmField val e: OcclusionRenderer,
    scanner: SensitiveViewScanner,
    registry: SensitiveViewRegistry,
    recorder: OcclusionRecorder,
    /** The WebView occlusion pipeline (kind 19), null while its flag is off. */
    webViewPipeline: S3Payload?,
    /** The marker-based overlay host, null while its flag is off. */
    @JvmField val f: RecordingSession2?,
) {
    /** The occlusion pipeline's parts, built from the same renderer. */
    @JvmField val g = PigeonRegistrar(e, scanner, registry, recorder, webViewPipeline)

    /** Collects the cross-platform occlusion rects around each capture. */
    @JvmField val h = CaptureSession()

    private val fallbackCapture by lazy { LegacyDrawCapture() }

    /**
     * Captures one frame of [request]'s activity, occluded when [d] says so. Kept under this JVM
     * name for WrappedResultContinuation.
     */
    @JvmName("c")
    suspend fun c(request: FrameCaptureRequest): Result<CapturedFrame> = ViewCaptureJob(this, request)()

    companion object {
        /**
         * The request as captured: its bitmap is the decor view's size scaled by the request's
         * scaling factor, in the request's bitmap config.
         */
        fun a(capturer: CaptureOrchestrator, config: FrameCaptureRequest): FrameCaptureRequest {
            val decorView = config.activity.window.decorView
            val width = (decorView.width * config.scalingFactor).roundToInt().coerceAtLeast(1)
            val height = (decorView.height * config.scalingFactor).roundToInt().coerceAtLeast(1)
            val requirements = config.requirements
            if (requirements.width == width && requirements.height == height) return config
            return config.copy(requirements = requirements.withSize(width, height))
        }

        /**
         * After [state] failed or timed out with [e]: retries once by view drawing within the
         * fallback timeout, in a bitmap no larger than the fallback size, when fallback is
         * enabled and [state] was not view drawing already. Otherwise the failure is returned
         * with the bitmap, so the caller releases it.
         */
        @JvmStatic
        suspend fun b(
            owner: CaptureOrchestrator,
            config: FrameCaptureRequest,
            bitmap: Bitmap,
            options: CaptureOptions,
            e: Exception,
            state: CaptureStrategy,
            overrideState: OcclusionPipeline?,
        ): CaptureOutcome {
            val settings = owner.d
            if (!settings.enableFallback || state is LegacyDrawCapture) {
                return CaptureOutcome(Result.failure(e), bitmap, options, d(state), config)
            }
            val base = if (overrideState != null && config.occlusionSnapshotProvider != overrideState) {
                config.copy(occlusionSnapshotProvider = overrideState)
            } else config
            val size = base.requirements
            // Scales both sides by the same factor, so the frame keeps its aspect ratio.
            val scale = minOf(1f, settings.fallbackMaxWidth.toFloat() / size.width, settings.fallbackMaxHeight.toFloat() / size.height)
            val request = if (scale >= 1f) base else base.copy(
                requirements = size.withSize(
                    (size.width * scale).roundToInt().coerceAtLeast(1),
                    (size.height * scale).roundToInt().coerceAtLeast(1)
                )
            )
            val target = if (request === base) bitmap else {
                FrameSaver.release(bitmap, options)
                owner.b.captureBitmap(request.requirements)
            }
            val targetOptions = if (target === bitmap) options else owner.b.options
            val fallback = owner.fallbackCapture
            return try {
                val result = withTimeout(settings.fallbackTimeoutMs) { fallback.capture(request, target) }
                CaptureOutcome(result, target, targetOptions, d(fallback), request)
            } catch (fallbackError: Exception) {
                ServiceHelper.logError(d(fallback), fallbackError)
                CaptureOutcome(Result.failure(e), target, targetOptions, d(state), request)
            }
        }

        /** The capture method that [state] implements. */
        fun d(state: CaptureStrategy): CaptureMethod = when (state) {
            is PixelCopyCapturer -> CaptureMethod.PIXEL_COPY
            is SurfaceControlCapture -> CaptureMethod.SURFACE_CONTROL_EXPERIMENTAL
            else -> CaptureMethod.LEGACY_DRAW
        }
    }
}
