/*
 * Runs one screen-recording session. startRecording checks the session context and claims the
 * started flag. initializeRecording then builds a VideoEncoderConfig, registers the output file
 * for crash recovery, picks a frame source, creates an encoder for the cached backend and launches
 * a FrameScheduler loop that feeds frames into it. If any step of creating or starting the encoder
 * throws, handleEncoderFailure records telemetry and tries one fallback backend before it reports
 * the error to the callback. stopRecording stops the capture loop, then the encoder, then releases
 * the encoder, and the started flag lets each end proceed once per cycle.
 */
package app.session2

import app.bridge.MultiCallbackAdapter
import android.content.Context
import android.graphics.Rect
import android.util.Log
import bridge.CallbackBridge
import callback.RecordingCallback
import app.callbacks.SessionContextMessage
import com.braintreepayments.api.i0_2
import com.braintreepayments.api.m1_2
import com.uxcam.screenaction.log.Verbose
import display.ScreenMetrics
import encoder.EncodingBackendCache
import app.helpers.ComponentHelper
import holder.ValueHolder
import io.sentry.i3_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import module.AppModule
import app.context.AppContextHolder
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

class ScreenVideoController {

    val encoderFactory: EncoderFactory
    /**
     * This cache is shared process-wide through SdkHelper. Its backend value decides which encoder
     * class initializeRecording builds.
     */
    val backendCache: EncodingBackendCache
    /**
     * This is whatever backendCache.source holds. The cast throws ClassCastException if that is
     * not an EncodingBackendCache.
     */
    val telemetryCache: EncodingBackendCache
    val frameBuffer: FrameBuffer
    val telemetry: CaptureStats
    /**
     * Holds the current encoder. handleEncoderFailure swaps in the fallback encoder, and
     * stopRecording stops and releases whatever encoder is held here.
     */
    var encoder: VideoRecorder? = null
    /**
     * Holds either a ComponentHelper built over span data or a FrameCapturer. The encoder and the
     * FrameScheduler are given this same instance.
     */
    var frameSource: SessionController? = null
    /**
     * Assigned only after the encoder has started. While it is null, stopRecording skips the
     * capture stop and goes straight to the encoder.
     */
    internal var frameRunner: FrameScheduler? = null
    @JvmField
    var encodingConfig: VideoEncoderConfig? = null
    var sessionId: String? = null

    var callback: i0_2? = null

    /**
     * Taken from backendCache at initialization and overwritten with the fallback backend.
     * handleEncoderFailure dereferences it with !!, so it must be set before any encoder failure.
     */
    var backend: EncodingBackend? = null

    /**
     * startRecording flips this from false to true and stopRecording from true to false. It is
     * also reset when initialization throws or every encoder fails, so a later start is not
     * refused.
     */
    val started = AtomicBoolean(false)
    val stopping = AtomicBoolean(false)
    /**
     * Becomes true only after startEncoding returns. It is cleared in stopRecording's last finally
     * step whatever happened before.
     */
    var recording = false

    @JvmField
    var sessionContext: SessionContext? = null

    init {
        val factory = EncoderFactory()
        // Lazily create the shared backend cache with the detected default backend.
        var cache = SdkHelper.encodingBackendCache
        // The cache is read again inside the lock, so two threads racing here create only one
        // cache; the second thread sees the first thread's assignment.
        if (cache == null) {
            synchronized(SdkHelper::class.java) {
                cache = SdkHelper.encodingBackendCache
                if (cache == null) {
                    val detector = EncodingBackendCache(14)
                    val detectedBackend = detector.detectBackend()
                    cache = EncodingBackendCache(18, detector, detectedBackend)
                    SdkHelper.encodingBackendCache = cache
                }
            }
        }
        val buffer = FrameBuffer(2, false)
        val stats = CaptureStats()
        encoderFactory = factory
        backendCache = cache!!
        telemetryCache = backendCache.source as EncodingBackendCache
        frameBuffer = buffer
        telemetry = stats
    }

    /**
     * An empty localSessionId is rejected before any state changes, so the callback gets the error
     * while started stays false. A second call while a session is started returns silently, with
     * no callback. Exceptions from initializeRecording reset started and go to the callback, but
     * encoder errors are caught inside it and routed to handleEncoderFailure.
     */
    fun startRecording(sessionContext: SessionContext, callback: i0_2) {
        if (sessionContext.localSessionId.isEmpty()) {
            val error = IllegalArgumentException("SessionContext with valid localSessionId is required")
            Verbose.debugE(
                MultiCallbackAdapter(error, 28),
                Verbose.LogTag.SCREEN_RECORDING
            )
            (callback.b_3 as RecordingCallback).onError(error)
            return
        }

        if (!started.compareAndSet(false, true)) return

        this.sessionContext = sessionContext
        this.sessionId = sessionContext.localSessionId
        this.callback = callback

        Verbose.debugD(
            SessionContextMessage(sessionContext, 3),
            Verbose.LogTag.SCREEN_RECORDING
        )

        try {
            initializeRecording()
        } catch (e: Exception) {
            Verbose.debugE(
                ErrorLogMessage(15, e),
                Verbose.LogTag.SCREEN_RECORDING
            )
            // Resetting the flag keeps a later startRecording from being refused by the
            // compareAndSet above.
            started.set(false)
            (callback.b_3 as RecordingCallback).onError(e)
        }
    }

    /**
     * The order of steps matters. encodingConfig must exist before the FrameCapturer path and the
     * encoders read it, and backend must be set before telemetry and handleEncoderFailure
     * dereference it.
     */
    fun initializeRecording() {
        // Casting a null backend to the non-null type throws here, which startRecording's catch
        // reports.
        backend = backendCache.backend as EncodingBackend

        // The id comes from the context, then from the stored sessionId, then from the locator's
        // active session. It may still be null when it reaches getVideoFile.
        val videoSessionId = sessionContext?.localSessionId?.takeIf { it != null } ?: sessionId
            ?: ServiceLocator.instance?.let { it.getUserIdentity().activeSession?.localSessionId }

        // A supplied config is used as given, apart from clamping the frame rate. Otherwise the
        // size and rates are derived from the measured screen and the data policy.
        val verifiedSettings = sessionContext?.config
        if (verifiedSettings != null) {
            val outputFile = SdkHelper.getVideoFile(videoSessionId)
            var locator = ServiceLocator.instance
            // Double-checked creation of the shared locator. Reading it again under the lock means
            // only one ServiceLocator is ever stored.
            if (locator == null) {
                synchronized(ServiceLocator::class.java) {
                    locator = ServiceLocator.instance
                    if (locator == null) {
                        if (m1_2.l == null) {
                            m1_2.l = m1_2(5)
                        }
                        val apiModule = m1_2.l!!
                        if (AppModule.instance == null) {
                            AppModule.instance = AppModule()
                        }
                        val appModule = AppModule.instance!!
                        locator = ServiceLocator(apiModule, appModule)
                        ServiceLocator.instance = locator
                    }
                }
            }
            val isLandscape = locator!!.recordingSettings.isLandscape
            val builder = VideoEncoderConfig()
            builder.width = verifiedSettings.width
            builder.height = verifiedSettings.height
            builder.bitrate = verifiedSettings.bitrate
            val frameRate = verifiedSettings.fps.toInt()
            // fps is truncated, so 29.97 becomes 29, and 0.5 becomes 0, which is then raised to 1.
            builder.frameRate = if (frameRate < 1) 1 else frameRate
            builder.keyFrameInterval = verifiedSettings.keyFrameInterval
            builder.outputFile = outputFile
            builder.isLandscape = isLandscape
            if (builder.width <= 0 || builder.height <= 0) {
                throw IllegalArgumentException("Width and height must be positive")
            }
            encodingConfig = VideoEncoderConfig(builder)
            Verbose.debugD(
                ConfigLogMessage(this, 0),
                Verbose.LogTag.SCREEN_RECORDING
            )
        } else {
            val metrics = ScreenMetrics.getInstance()
            val videoWidth = SdkHelper.getServiceLocator().dataPolicy.screenVideoWidth
            metrics.rotation = -1
            // The shared ScreenMetrics is updated with the configured video width and an empty
            // Rect before its width and height are read below.
            metrics.update(videoWidth, Rect())
            metrics.needsUpdate = false
            var screenWidth = ScreenMetrics.getInstance().width
            var screenHeight = ScreenMetrics.getInstance().height
            if (screenWidth <= 0 || screenHeight <= 0) {
                // No measured screen size: derive a 9:16 size from the configured video width.
                val fallbackWidth = Math.max(1, SdkHelper.getServiceLocator().dataPolicy.screenVideoWidth)
                // For a video width of 360, the height is round(360 * 16 / 9) = 640. These
                // fallback values pass through alignDimension twice: here and again in the next
                // step.
                val fallbackHeight = Math.max(1, Math.round(fallbackWidth * 16.0f / 9.0f))
                screenWidth = AppContextHolder.alignDimension(fallbackWidth)
                screenHeight = AppContextHolder.alignDimension(fallbackHeight)
            }
            val encodingWidth = AppContextHolder.alignDimension(screenWidth)
            val encodingHeight = AppContextHolder.alignDimension(screenHeight)
            // A frame time of 100 ms gives 10 fps and 40 ms gives 25 fps. A frame time of 3000 ms
            // rounds 0.33 to 0, which is raised to 1, and a frame time of zero or less gives 1.
            val frameRate = if (SdkHelper.getServiceLocator().dataPolicy.screenVideoFrameTime > 0) {
                Math.max(1, Math.round(1000.0f / SdkHelper.getServiceLocator().dataPolicy.screenVideoFrameTime))
            } else {
                1
            }
            val outputFile = SdkHelper.getVideoFile(videoSessionId)
            val builder = VideoEncoderConfig()
            builder.width = encodingWidth
            builder.height = encodingHeight
            // Bitrate grows with the square root of the pixel count. 153600 pixels give 150000,
            // and 720 x 1280 = 921600 pixels give sqrt(6) * 150000, which truncates to 367423.
            builder.bitrate = (Math.sqrt((encodingWidth * encodingHeight).toDouble() / 153600) * 150000).toInt()
            builder.frameRate = frameRate
            // The frame rate is recomputed and 100 / fps is clamped into 1..10. For example, 25
            // fps gives 4 and 1 fps gives 100, capped to 10; above 100 fps the integer division
            // yields 0, which is raised to 1.
            builder.keyFrameInterval = Math.min(
                10,
                Math.max(
                    1,
                    100 / Math.max(
                        1,
                        if (SdkHelper.getServiceLocator().dataPolicy.screenVideoFrameTime > 0) {
                            Math.max(1, Math.round(1000.0f / SdkHelper.getServiceLocator().dataPolicy.screenVideoFrameTime))
                        } else {
                            1
                        }
                    )
                )
            )
            builder.outputFile = outputFile
            builder.isLandscape = SdkHelper.getServiceLocator().recordingSettings.isLandscape
            if (builder.width <= 0 || builder.height <= 0) {
                throw IllegalArgumentException("Width and height must be positive")
            }
            if (builder.outputFile == null) {
                throw IllegalArgumentException("Output file must be specified")
            }
            encodingConfig = VideoEncoderConfig(builder)
            Verbose.debugD(
                VideoEncoderLogMessage(28),
                Verbose.LogTag.SCREEN_RECORDING
            )
        }
        val config = encodingConfig

        // Register the video file; use the crash-safe file when that feature is enabled.
        if (videoSessionId != null && config != null) {
            // The file is registered only when there is a session id, a config and an application
            // context. Otherwise recording goes on without registration.
            val appCtx: Context? = AppContextHolder.getContext()
            if (appCtx != null) {
                var videoFile: File? = config.outputFile
                val crashSafeFile = if (FeatureFlags.isEnabled("crash_safe_video")) {
                    DiagnosticUtils.toH264File(videoFile)
                } else {
                    null
                }
                val fileMode: Int
                // fileMode is 1 when toH264File returned a file. It is 2 when the flag is off or
                // that call gave null, in which case the plain output file is registered.
                if (crashSafeFile != null) {
                    videoFile = crashSafeFile
                    fileMode = 1
                } else {
                    fileMode = 2
                }
                DiagnosticUtils.saveCrashRecovery(
                    appCtx,
                    videoSessionId,
                    videoFile,
                    false,
                    fileMode
                )
            }
        }

        // Use the span-based frame source when span data is available, otherwise FrameCapturer.
        frameSource = try {
            // Same double-checked locator creation as in the config branch.
            var locator = ServiceLocator.instance
            if (locator == null) {
                synchronized(ServiceLocator::class.java) {
                    locator = ServiceLocator.instance
                    if (locator == null) {
                        if (m1_2.l == null) {
                            m1_2.l = m1_2(5)
                        }
                        val apiModule = m1_2.l!!
                        if (AppModule.instance == null) {
                            AppModule.instance = AppModule()
                        }
                        val appModule = AppModule.instance!!
                        locator = ServiceLocator(apiModule, appModule)
                        ServiceLocator.instance = locator
                    }
                }
            }
            val threadPool = locator!!.screenshotModule
            val contextProvider = locator!!.getContextProvider()
            val gestureRepository = locator!!.getGestureRepository()
            // The gesture repository's store is unwrapped through a fixed chain of casts. Any
            // unexpected type throws ClassCastException, and the catch below turns that into the
            // FrameCapturer path.
            val snapshot = ((((gestureRepository.store as ValueHolder).inner as CallbackBridge).target as ValueHolder)
                .reference as AtomicReference<*>).get() as GestureSnapshot?
            val spanSource = snapshot?.spanSource
            if (spanSource != null) {
                // The repository is activated only when a span source exists, before the helper is
                // built over it.
                gestureRepository.activate()
                ComponentHelper(
                    contextProvider,
                    telemetry,
                    spanSource,
                    threadPool
                )
            } else {
                Verbose.debugW(
                    VideoEncoderLogMessage(23),
                    Verbose.LogTag.SCREEN_RECORDING
                )
                null
            }
        } catch (e: Exception) {
            Verbose.debugE(VideoEncoderLogMessage(24), Verbose.LogTag.SCREEN_RECORDING)
            null
        } ?: run {
            // Reached both when span data is missing and when anything in the block above threw.
            try {
                val threadPool = SdkHelper.getServiceLocator().screenshotModule
                val frameRate = encodingConfig!!.frameRate
                if (frameRate > 0) {
                    // At 30 fps the interval is 33 ms. Above 1000 fps the division gives 0, which
                    // is raised to 1 ms.
                    val interval = 1000L / frameRate
                    threadPool.intervalMs = if (interval < 1L) 1L else interval
                }
            } catch (e: Exception) {
                // Adjusting the capture interval is best-effort.
            }
            FrameCapturer(encodingConfig!!.width, encodingConfig!!.height)
        }

        val sessionBackend = backend!!
        Log.d("EncodingTelemetry", "recordSessionStart: backend=" + sessionBackend.name)
        telemetry.selectedBackend = sessionBackend
        telemetry.startTime = System.currentTimeMillis()

        // Replacing the placeholder gives the message "[ Encoding Session Started ]".
        SdkHelper.logInfo("[ #event# ]".replace("#event#", "Encoding Session Started"), hashMapOf(
            "site_of_error" to "EncodingTelemetry::recordSessionStart()",
            "backend" to sessionBackend.name
        ))

        val startEvent = i3_2(17)
        startEvent.b = (startEvent.b as String).replace("#event#", "Video Recording Started")
        startEvent.u("site_of_error", "ScreenVideoController::initializeRecording()")
        startEvent.u("backend", backend!!.name)
        // These reads use !! and need the config built by one of the two branches above.
        startEvent.u("width", encodingConfig!!.width.toString())
        startEvent.u("height", encodingConfig!!.height.toString())
        startEvent.u("frame_rate", encodingConfig!!.frameRate.toString())
        startEvent.u("bitrate", encodingConfig!!.bitrate.toString())
        startEvent.k(1)

        try {
            val recordingBackend = backend!!
            // Ordinal 0 builds the MediaCodec surface encoder. Ordinals 1 and 2 both build
            // VideoEncoder, through the two aliases declared at the end of the file.
            val newEncoder: VideoRecorder = when (recordingBackend.ordinal) {
                0 -> MediaCodecSurfaceEncoder(encodingConfig!!, frameSource!!, telemetry)
                1 -> SecondaryEncoder(encodingConfig!!, frameSource!!, telemetry)
                2 -> JCodecVideoEncoder(encodingConfig!!, frameSource!!, telemetry)
                else -> throw IllegalArgumentException("Unknown encoder backend: $recordingBackend")
            }
            encoder = newEncoder
            // The listener is attached before startEncoding, so anything the encoder reports from
            // its start onward reaches this controller.
            newEncoder.setListener(CallbackBridge(this, 5))
            encoder!!.startEncoding()

            recording = true

            // The scheduler gets the same frame source the encoder was built with, so frames are
            // captured at the encoder's configured rate.
            val runner = FrameScheduler(
                frameSource = frameSource!!,
                encoder = encoder!!,
                frameRate = encodingConfig!!.frameRate
            )
            frameRunner = runner
            if (runner.frameRate <= 0) {
                throw IllegalArgumentException("Frame rate must be positive")
            }
            // compareAndSet keeps a second launch from starting a duplicate captureLoop on the
            // same runner.
            if (runner.running.compareAndSet(false, true)) {
                runner.captureJob = runner.scope.launch { runner.captureLoop() }
            }

            Verbose.debugD(
                ConfigLogMessage(this, 1),
                Verbose.LogTag.SCREEN_RECORDING
            )
        } catch (e: Exception) {
            // The try covers construction, start and the scheduler launch, so a failure after the
            // loop was launched still goes through the fallback path.
            handleEncoderFailure(e)
        }
    }

    /**
     * Called with a failure from initializeRecording's encoder step, and it needs backend to be
     * non-null. It counts the failure and, when the failed backend's ordinal is 0 or 1, tries
     * JCODEC once. If that encoder starts, it returns with started still true and nothing sent to
     * the callback. Otherwise it tears down the remaining encoder, resets started, records a
     * failed session and sends the last error to the callback.
     */
    fun handleEncoderFailure(e: Exception) {
        val failedBackend = backend!!
        val errorMessage = e.message

        telemetry.failureCount.incrementAndGet()
        val failedName = failedBackend.name
        val failureCount = telemetry.failureCount
        Log.d(
            "EncodingTelemetry",
            "recordEncodingFailure: backend=" + failedName + ", reason=" + errorMessage + ", totalFailures=" + failureCount.get()
        )
        SdkHelper.logError("[ #event# ]".replace("#event#", "Encoding Failure"), hashMapOf(
            "site_of_error" to "EncodingTelemetry::recordEncodingFailure()",
            "failed_backend" to failedBackend.name,
            "reason" to errorMessage,
            "total_failures" to failureCount.get().toString()
        ))

        // The first two backends fall back to JCodec; the last one has no fallback.
        val fallbackBackend: EncodingBackend? = when (backend!!.ordinal) {
            // Ordinal 2 gets no fallback, so a failing last backend ends the session at once
            // instead of retrying.
            0, 1 -> EncodingBackend.JCODEC
            else -> null
        }

        var lastError: Exception = e
        if (fallbackBackend != null) {
            val previousBackend = backend!!
            telemetry.fallbackBackend = fallbackBackend
            val fallbackCount = telemetry.fallbackCount
            fallbackCount.incrementAndGet()
            Log.d(
                "EncodingTelemetry",
                "recordFallbackActivated: from=" + previousBackend.name + ", to=" + fallbackBackend.name + ", totalFallbacks=" + fallbackCount.get()
            )

            SdkHelper.logWarning("[ #event# ]".replace("#event#", "Fallback Encoder Activated"), hashMapOf(
                "site_of_error" to "EncodingTelemetry::recordFallbackActivated()",
                "from_backend" to previousBackend.name,
                "to_backend" to fallbackBackend.name,
                "total_fallbacks" to fallbackCount.get().toString()
            ))

            SdkHelper.logWarning("[ #event# ]".replace("#event#", "Encoder Failed - Attempting Fallback"), hashMapOf(
                "site_of_error" to "ScreenVideoController::handleEncoderFailure()",
                "failed_backend" to backend!!.name,
                "fallback_backend" to fallbackBackend.name,
                "error" to e.message
            ))

            try {
                // The failed encoder is torn down before its replacement is built over the same
                // config and frame source.
                encoder?.let { oldEncoder ->
                    stopAndRelease(oldEncoder)
                    encoder = null
                }
                // Clear an interrupt flag left behind by the old encoder's cleanup.
                if (Thread.interrupted()) {
                    SdkHelper.logWarning("[ #event# ]".replace("#event#", "Cleared Thread Interrupt Before Fallback"), hashMapOf("site_of_error" to "ScreenVideoController::handleEncoderFailure()", "previous_backend" to backend!!.name, "fallback_backend" to fallbackBackend.name))
                }

                // backend is switched before construction, so a later failure is handled as a
                // failure of the fallback and gets no further fallback.
                backend = fallbackBackend
                val newEncoder: VideoRecorder = when (fallbackBackend.ordinal) {
                    0 -> MediaCodecSurfaceEncoder(encodingConfig!!, frameSource!!, telemetry)
                    1 -> SecondaryEncoder(encodingConfig!!, frameSource!!, telemetry)
                    2 -> JCodecVideoEncoder(encodingConfig!!, frameSource!!, telemetry)
                    else -> throw IllegalArgumentException("Unknown encoder backend: $fallbackBackend")
                }
                encoder = newEncoder
                newEncoder.setListener(CallbackBridge(this, 5))
                encoder!!.start()
                // Success returns here and skips the failure report below.
                return
            } catch (fallbackException: Exception) {
                // The fallback's exception replaces the original one as the error reported to the
                // callback.
                lastError = fallbackException
                Verbose.debugE(
                    ErrorLogMessage(13, fallbackException),
                    Verbose.LogTag.SCREEN_RECORDING
                )
            }
        }

        val failureEvent = i3_2(17)
        failureEvent.q("ScreenVideoController::handleEncoderFailure()")
        failureEvent.u("reason", "All encoders failed")
        failureEvent.u("last_error", lastError.message)
        failureEvent.k(2)
        // This tears down a fallback encoder that was assigned before its start threw, or the
        // original encoder when no fallback was tried.
        encoder?.let(::stopAndRelease)
        started.set(false)
        telemetry.recordSessionComplete(0L, false)
        callback?.let { (it.b_3 as RecordingCallback).onError(lastError) }
    }

    /**
     * stop and release each have their own try, so release is still attempted when stop throws.
     * Neither error propagates; each is only logged as a warning.
     */
    private fun stopAndRelease(oldEncoder: VideoRecorder) {
        try { oldEncoder.stop() } catch (releaseErr: Exception) {
            Verbose.debugW(VideoEncoderLogMessage(25), Verbose.LogTag.SCREEN_RECORDING)
        }
        try { oldEncoder.release() } catch (releaseErr: Exception) {
            Verbose.debugW(VideoEncoderLogMessage(26), Verbose.LogTag.SCREEN_RECORDING)
        }
    }

    /**
     * Only the call that flips started from true to false continues, so a stop without a start, or
     * a second stop, does nothing.
     */
    fun stopRecording() {
        if (!started.compareAndSet(true, false)) return

        try {
            try {
                val runner = frameRunner
                if (runner != null) {
                    // Blocks the calling thread, so encoder.stop runs only after stopCapture has
                    // returned or thrown.
                    runBlocking(Dispatchers.Default) { runner.stopCapture() }
                }
            } finally {
                encoder?.stop()
            }
        } catch (e: Exception) {
            Verbose.debugE(
                ErrorLogMessage(16, e),
                Verbose.LogTag.SCREEN_RECORDING
            )
            // Errors from stopCapture or encoder.stop reach the callback, and the release below
            // still runs.
            callback?.let { (it.b_3 as RecordingCallback).onError(e) }
        } finally {
            // Release runs even after a failed stop, and an error from release itself is only
            // logged.
            try { encoder?.release() } catch (releaseErr: Exception) {
                Verbose.debugW(VideoEncoderLogMessage(26), Verbose.LogTag.SCREEN_RECORDING)
            }
            recording = false
        }
    }

}

/** The controller's name for the encoding telemetry it hands to each encoder. */
typealias CaptureStats = EncodingTelemetry

/**
 * VideoEncoder is the JCodec encoder (its log sites name JCodecEncoder); it also serves the
 * secondary backend, writing through the crash-safe muxer when that feature is enabled.
 */
typealias JCodecVideoEncoder = VideoEncoder
/**
 * Because both aliases name VideoEncoder, choosing between backend ordinals 1 and 2 does not
 * change the encoder class.
 */
typealias SecondaryEncoder = VideoEncoder
