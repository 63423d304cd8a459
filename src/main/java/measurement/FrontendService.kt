package measurement

import com.google.android.gms.measurement.internal.zzog

/** The measurement front end: its hub, and the trigger uris waiting to be stored. */
class FrontendService(@JvmField val hub: Any, private val scheduler: WorkerScheduler) {
    private val triggers = ArrayList<zzog>()

    fun checkOnWorkerThread() = scheduler.checkOnWorkerThread()

    fun pendingTriggers(): MutableList<zzog> = triggers

    /** Stores each pending trigger's time under its source, then clears them. */
    fun flushTriggers() {
        val store = (hub as MeasurementHub).store
        triggers.forEach { store.triggerTimestamps().put(it.c, it.b) }
        triggers.clear()
    }

    /** The hub, as the trigger registration reads it. */
    val app: Any get() = hub

    /** Whether a trigger uri is being registered; [triggerUriBackoff] grows with each failure. */
    @JvmField
    var registeringTriggerUri = false

    @JvmField
    var triggerUriBackoff = 1

    /** Registers the next pending trigger uri: its time is stored under its source. */
    fun registerNextTriggerUri() {
        if (registeringTriggerUri || triggers.isEmpty()) return
        val next = triggers.removeAt(0)
        (hub as MeasurementHub).store.triggerTimestamps().put(next.c, next.b)
    }

    /** The interceptor that sees each event before it is logged; only one may be set. */
    @JvmField
    var eventInterceptor: Any? = null
}
