package app.session.settings

import android.content.Context
import android.os.SystemClock
import app.input.FunctionRefAdapter
import app.session2.LifecycleCompat
import app.session2.StartupPrecheckResult
import jo.ScopeProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference

/**
 * A runner under one name for several parts of the recorder. Kind 5 (CoroutineScopes.SHARED_SCOPE)
 * is the start-up precheck of the background detection: whether the app declares androidx.startup's
 * InitializationProvider with the process lifecycle's initializer, and whether the process
 * lifecycle (ProcessLifecycleOwner) is on the class path. The first run with a context computes
 * the result; later runs keep it.
 */
class StartupPrecheckRunner(val kind: Int) {
    /** Null until the first run. */
    val result = AtomicReference<StartupPrecheckResult?>(null)

    /** Whether the manifest declares the process lifecycle's initializer (FunctionRefAdapter kind 6, given the context). */
    val contextCheck: Any? = FunctionRefAdapter(1, null, FunctionRefAdapter::class.java, "isInitializationProviderAvailable", "isInitializationProviderAvailable(Landroid/content/Context;)Z", 0, 6)

    /**
     * Whether the process lifecycle is on the class path: activity.support.SwitchingFunction0 kind 2
     * (LifecycleCompat.isSupported), which the recorder's cycle build holds; null until it is set.
     */
    var startupCheck: Any? = null

    fun run(context: Context) {
        if (result.get() != null) return
        result.compareAndSet(null, StartupPrecheckResult((contextCheck as FunctionRefAdapter).invoke(context) as Boolean, LifecycleCompat.isSupported))
    }

    /**
     * The recording pipeline's frame source (RecordingSession2.startPipeline): the screen tracker,
     * the session repository, the encoding telemetry and the pipeline config it captures for.
     * Frames are captured on the main thread (scopeProvider), numbered by counter and timed from
     * its creation.
     */
    constructor(tracker: Any, registry: Any, stats: Any, config: Any) : this(6) {
        this.tracker = tracker
        this.registry = registry
        this.stats = stats
        this.config = config
        this.scopeProvider = ScopeProvider(Dispatchers.Main)
    }

    var tracker: Any? = null
    var registry: Any? = null
    var stats: Any? = null
    var config: Any? = null
    var scopeProvider: Any? = null

    /** The id of the last frame taken; the first frame gets 1. */
    val counter = AtomicLong(0L)

    /** The frame source's time base on the elapsed-realtime clock. */
    val startNs: Long = SystemClock.elapsedRealtimeNanos()

    /** Ends the frame source: captures still running on its scope are cancelled. */
    fun release() {
        (scopeProvider as ScopeProvider?)?.cancel()
    }

    companion object {
        /** The time of [captureNs] in milliseconds after [capturer]'s time base. */
        @JvmStatic
        fun relativeTimeMs(capturer: StartupPrecheckRunner, captureNs: Long): Long = (captureNs - capturer.startNs) / 1_000_000L
    }
}
