/*
 * Serves one of three modes chosen by the constructor: appending lines to a file, tracking views
 * for occlusion snapshots, or driving a frame pipeline. Each mode stores its own objects in the
 * same six untyped fields. Most methods cast these fields without checks, so calling a method of
 * another mode throws ClassCastException unless it is caught. Shared state is guarded by different
 * locks: this object for initialize and startPipeline, securityHelper for the write chain, the
 * tracker map, and the snapshot table. In view-tracking mode, trackers are turned on by
 * applyConfig or onCaptureStart, turned off by resetViews, and pruned by removeDetachedViews.
 */
package app.session2

import app.ui.ActionLambda
import activity.ActivityTracker
import analytics.AnalyticsFactory
import android.graphics.Bitmap
import android.graphics.Color
import android.os.SystemClock
import android.view.View
import androidx.appcompat.app.OcclusionSnapshotTable
import app.auth.AuthTokenProvider
import app.logging.LogLevel
import app.logging.LogLevel as ChannelReply
import com.braintreepayments.api.i0_2
import com.uxcam.screenaction.log.Verbose
import detection.DetectionReporter
import marker.OverlayConfigProvider
import events.BuiltEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import app.frame.OcclusionSnapshot
import pipeline.PipelineHolder
import app.session.settings.StartupPrecheckRunner
import app.payments.internal.PigeonRegistrar
import app.dispatch.TaskRunnable
import viewtracking.ViewTracker
import java.io.File
import java.util.WeakHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.atomic.AtomicReference

internal class RecordingSession2 {

    /**
     * Holds the File in file-log mode, an OverlayConfigProvider in view-tracking mode, and an
     * ActivityTracker in pipeline mode.
     */
    private val repository: Any
    /**
     * Holds the optional log level, the OcclusionSnapshotTable, or the ActivityRegistry, depending
     * on mode.
     */
    private val lightAssessor: Any?
    private val securityToken: Any?
    private val securityHelper: Any
    /**
     * Holds the tail Job of the write chain, the enable check function, or the BuiltEvent,
     * depending on mode.
     */
    private var uncaughtExceptionHandler: Any
    /**
     * Holds a completed Job in file-log mode and the tracker map in view-tracking mode; in
     * pipeline mode it is null until startPipeline stores the telemetry there.
     */
    private var auxiliaryUncaughtExceptionHandler: Any? = null

    /**
     * In file-log mode onRaw writes only while this is false. In view-tracking mode it is the
     * enable switch, and in pipeline mode it becomes true once initialize succeeds.
     */
    @Volatile
    private var initialized = false

    /** The pipeline mode's event holder (the pipeline reference and the frame filter). */
    val eventSource: Any get() = uncaughtExceptionHandler

    /** The view-tracking mode's trackers by view (the overlay drawables of each decor view). */
    @Suppress("UNCHECKED_CAST")
    val overlays: WeakHashMap<View, ViewTracker>
        get() = auxiliaryUncaughtExceptionHandler as WeakHashMap<View, ViewTracker>

    /** The view-tracking mode's pool of occlusion snapshots, one slot per corner mask. */
    val snapshotPool: OcclusionSnapshotTable get() = lightAssessor as OcclusionSnapshotTable

    /** The file-log mode's IO scope, which its writes are launched in. */
    val scope: CoroutineScope get() = securityToken as CoroutineScope

    /**
     * The write chain starts from an already completed Job, so the first write does not wait. A
     * failure to create the file is printed and the object is still built.
     */
    constructor(file: File, contextLogLevel: ChannelReply?) {

        repository = file
        lightAssessor = contextLogLevel
        securityToken = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        securityHelper = Any()
        uncaughtExceptionHandler = Job().also { it.complete() }
        auxiliaryUncaughtExceptionHandler = Job().also { it.complete() }
        try {
            file.parentFile?.mkdirs()
            file.createNewFile()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Starts enabled, with a weak map, so trackers whose views are garbage-collected leave the map
     * by themselves.
     */
    constructor(
        repository: OverlayConfigProvider,
        lightAssessor: OcclusionSnapshotTable,
        securityToken: i0_2?,
        securityHelper: DetectionReporter,
        uncaughtExceptionHandler: () -> Boolean
    ) {
        this.repository = repository
        this.lightAssessor = lightAssessor
        this.securityToken = securityToken
        this.securityHelper = securityHelper
        this.uncaughtExceptionHandler = uncaughtExceptionHandler
        auxiliaryUncaughtExceptionHandler = WeakHashMap<View, ViewTracker>()
        initialized = true
    }

    /**
     * Here initialized stays false until initialize() succeeds, and the auxiliary field stays null
     * until startPipeline runs.
     */
    constructor(sharedPrefs: ActivityTracker, getLightAssessor: ActivityRegistry, propertyCollector: FrameTimestampTracker, executor: SessionLifecycle) {
        repository = sharedPrefs
        lightAssessor = getLightAssessor
        securityToken = propertyCollector
        securityHelper = executor
        uncaughtExceptionHandler = BuiltEvent(13)
    }

    /**
     * The volatile flag lets the fast path skip the lock, and the second check inside the lock
     * stops a concurrent caller from running the initializer again. A failure leaves the flag
     * false, so a later call retries, and it is logged only when both verbose and debug logging
     * are on.
     */
    fun initialize() {
        if (initialized) return
        synchronized(this) {
            if (initialized) return
            try {
                RecordingBootstrap.initializer.invoke()
                initialized = true
            } catch (e: Exception) {
                val tag = Verbose.LogTag.DEFAULT
                if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                    try {
                        Verbose.logInternal(
                            "Failed to initialize recording infrastructure: ${e.message}",
                            Verbose.LogLevel.WARNING,
                            tag
                        )
                    } catch (e2: Exception) {
                        e2.printStackTrace()
                    }
                }
            }
        }
    }

    /**
     * Installs a new PipelineContext, but when one already exists it returns early unless verbose
     * is true. A replaced context is submitted to the task's executor wrapped in a TaskRunnable.
     */
    @Synchronized
    fun startPipeline(telemetry: EncodingTelemetry, key: FramePipelineConfig, verbose: Boolean) {
        val holder = (uncaughtExceptionHandler as BuiltEvent).holder as PipelineHolder
        val existing = ((holder.event as BuiltEvent).pipelineRef as AtomicReference<*>).get()
        if (existing != null && !verbose) return

        // The start time is taken from the lifecycle epoch, not from the clock.
        val startTimeMs = (securityHelper as SessionLifecycle).epoch.get()

        auxiliaryUncaughtExceptionHandler = telemetry

        try {
            val frameTracker = securityToken as FrameTimestampTracker
            val fps = key.fps
            // Example: fps 30 gives 1000 / 30 = 33 ms, and fps 2000 gives 0, which is raised to 1
            // ms. An fps of zero or less skips the division and leaves the interval unchanged.
            if (fps > 0) {
                val intervalMs = 1000L / fps
                frameTracker.frameIntervalMs = if (intervalMs < 1L) 1L else intervalMs
            }
        } catch (t: Throwable) {
            // The previous frame interval stays in effect.
        }

        val polkit = ScreenTransitionTracker(repository as ActivityTracker, lightAssessor as ActivityRegistry)

        val granted = StartupPrecheckRunner(
            polkit,
            lightAssessor as ActivityRegistry,
            telemetry,
            key
        )
        val factory = AnalyticsFactory(key, telemetry)

        val dispatcher = Dispatchers.Default
        val registrar = PigeonRegistrar()
        registrar.apply {
            granted_function = granted
            this.analytics = factory
            this.telemetry = telemetry
            this.dispatcher = dispatcher
            isOperationSubmissionAllowed = Mutex()
        }
        val created = registrar

        val context = PipelineContext(
            polkit,granted,created,key, startTimeMs
        )

        // A context that is already closed when created is not marked ready.
        if (!context.closed) {
            context.ready = true
        }

        val task = uncaughtExceptionHandler as BuiltEvent
        SystemClock.uptimeMillis()
        // getAndSet swaps the context atomically, so only this caller receives the previous
        // context to hand off.
        @Suppress("UNCHECKED_CAST")
        val old = (task.pipelineRef as AtomicReference<PipelineContext?>).getAndSet(context)

        if (old != null) {
            (task.executor as ExecutorService).submit(TaskRunnable(old, 9))
        }
    }

    /**
     * With no log level set, every line passes. Text is appended exactly as given, with no line
     * break added.
     */
    fun onRaw(type: String, logLevel: LogLevel) {
        val fetcher = lightAssessor as ChannelReply?

        if (fetcher != null && !fetcher.isLoggable(logLevel)) {
            return
        }
        // The lock makes reading the tail Job and replacing it one step, so two writers cannot
        // chain onto the same predecessor.
        synchronized(securityHelper) {
            if (!initialized) {
                val previous = uncaughtExceptionHandler as Job
                // Each write waits for the one before it, so lines keep their order.
                uncaughtExceptionHandler = (securityToken as CoroutineScope).launch {
                    previous.join()
                    try {
                        (repository as File).appendText(type)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    /**
     * Re-evaluates the enable check, storing its Boolean result, or true if it throws an
     * Exception. Every tracker is then activated with the snapshot table and config, whatever the
     * result.
     */
    fun applyConfig(config: ActionLambda) {
        try {
            val func = uncaughtExceptionHandler as Function0<*>

            val result = func.invoke()

            initialized = result as Boolean
        } catch (t: Exception) {
            initialized = true
        }

        @Suppress("UNCHECKED_CAST")
        val trackers = auxiliaryUncaughtExceptionHandler as WeakHashMap<View, ViewTracker>
        // Every pass over the map holds its lock, because WeakHashMap itself has no locking and
        // all the tracker methods touch it.
        synchronized(trackers) {
            trackers.values.forEach {
                it.cache = lightAssessor as OcclusionSnapshotTable
                it.config = config
                it.active = true
            }
        }
    }

    /**
     * Does nothing when no context is installed, does not mark a closed context ready, and only
     * logs errors, under the same verbose and debug condition as initialize.
     */
    fun markReady() {
        val holder = (uncaughtExceptionHandler as BuiltEvent).holder as PipelineHolder
        val current = ((holder.event as BuiltEvent).pipelineRef as AtomicReference<*>).get() as PipelineContext?
        if (current != null) {
            try {
                if (current.closed.not()) {
                    current.ready = true
                }
            } catch (t: Throwable) {
                val tag = Verbose.LogTag.DEFAULT
                if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                    try {
                        Verbose.logInternal(
                            "Failed to mark pipeline ready: ${t.message}",
                            Verbose.LogLevel.WARNING,
                            tag
                        )
                    } catch (e2: Exception) {
                        e2.printStackTrace()
                    }
                }
            }
        }
    }

    /**
     * View-tracking mode: turns on every tracker for one capture. Each frame number a tracker
     * draws gets, in slot n - 1 of the snapshot table, the snapshot [snapshotTaker] takes then.
     */
    fun onCaptureStart(snapshotTaker: () -> OcclusionSnapshot?) {
        val cache = lightAssessor as OcclusionSnapshotTable
        @Suppress("UNCHECKED_CAST")
        val trackers = auxiliaryUncaughtExceptionHandler as WeakHashMap<View, ViewTracker>
        // Frame number n must be an Int from 1 up to the array's size. For example, number 3
        // stores its snapshot in slot 2, the same n - 1 index detectRegion reads.
        val taker: (Any?) -> Any? = { number ->
            val snapshot = snapshotTaker()
            synchronized(cache) {
                @Suppress("UNCHECKED_CAST")
                (cache.c as Array<OcclusionSnapshot?>)[(number as Int) - 1] = snapshot
            }
            snapshot
        }
        synchronized(trackers) {
            trackers.values.forEach {
                it.cache = cache
                it.config = taker
                it.active = true
            }
        }
    }

    /**
     * Undoes applyConfig and onCaptureStart: trackers go inactive, their frame count restarts at
     * 0, and their cache and config are dropped.
     */
    fun resetViews() {
        @Suppress("UNCHECKED_CAST")
        val trackers = auxiliaryUncaughtExceptionHandler as WeakHashMap<View, ViewTracker>
        synchronized(trackers) {
            trackers.values.forEach { tracker ->
                tracker.active = false
                tracker.frameCount = 0
                tracker.cache = null
                tracker.config = null
            }
        }
    }

    fun removeDetachedViews() {
        @Suppress("UNCHECKED_CAST")
        val trackers = auxiliaryUncaughtExceptionHandler as WeakHashMap<View, ViewTracker>
        synchronized(trackers) {
            // Views are collected first and removed afterwards, since removing keys while
            // iterating them throws ConcurrentModificationException; release() runs on each
            // removed tracker.
            val toDelete = ArrayList<View>()
            for (view in trackers.keys) {
                if (!view.isAttachedToWindow) {
                    toDelete.add(view)
                }
            }
            toDelete.forEach { key ->
                trackers.remove(key)?.release()
            }
        }
    }

    /**
     * Reads four 3-pixel corner strips, each pixel compared with its right neighbour: top-left at
     * x=1, y=1..3; top-right at x=w-3; bottom-left and bottom-right at y=h-4..h-2. The resulting
     * 4-bit mask picks snapshot slot mask - 1. Frames smaller than 5×5, a zero mask, or any
     * exception all give null.
     */
    fun detectRegion(frame: Bitmap): OcclusionSnapshot? {
        var testMask = 0

        try {
            val w = frame.width
            val h = frame.height

            // With both sides at least 5, the reads stay in bounds: for w = h = 5, x goes up to 3
            // and y runs from 1 to 3.
            if (w >= 5 && h >= 5) {
                val stripH = 3

                // One bit per corner strip whose horizontally adjacent pixels differ in colour.
                for (edge in 0..3) {
                    val sx = when (edge) {
                        0 -> 1
                        1 -> w - 3
                        2 -> 1
                        3 -> w - 3
                        else -> 0
                    }
                    val sy = when (edge) {
                        0, 1 -> 1
                        2, 3 -> h - 4
                        else -> 0
                    }
                    val nx = sx + 1
                    if (nx >= w) continue

                    for (i in 0 until stripH) {
                        val y = sy + i
                        if (y >= 0 && y < h) {
                            val c1 = frame.getPixel(sx, y)
                            val c2 = frame.getPixel(nx, y)
                            val r = Color.red(c1) - Color.red(c2)
                            val g = Color.green(c1) - Color.green(c2)
                            val b = Color.blue(c1) - Color.blue(c2)
                            // Example: c1 = (200, 100, 200) and c2 = (100, 100, 100) give r = 100,
                            // g = 0, b = 100, so 100 - 0 > 7 and the bit is set. The division
                            // truncates toward zero.
                            if ((b + r) / 2 - g > 7) {
                                testMask = testMask or (1 shl edge)
                                break
                            }
                        }
                    }
                }
            }

            // Example: when the top-left and bottom-right bits are set, the mask is 1 | 8 = 9,
            // which reads slot 8. Four bits keep the mask within 1..15.
            return if (testMask > 0) {
                val cache = lightAssessor as OcclusionSnapshotTable
                synchronized(cache) {
                    @Suppress("UNCHECKED_CAST")
                    if (testMask in 1..15) (cache.c as Array<OcclusionSnapshot?>)[testMask - 1] else null
                }
            } else null
        } catch (e: Exception) {
        }
        return null
    }

    /** The view-tracking mode's switch: true once its check function allows occlusion. */
    val enabled: Boolean get() = initialized

    /** The view-tracking mode's WebView rect cache. */
    val sessionSource: i0_2? get() = securityToken as? i0_2
}
