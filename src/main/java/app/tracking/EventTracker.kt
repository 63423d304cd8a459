package app.tracking

import app.session2.CancelEvent
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Hands the cancel gateway's events to whoever collects events. The locator gives it its error
 * hub (handler) and a flow with room for a few events, past which track suspends.
 */
class EventTracker {
    @JvmField
    var handler: Any? = null

    @JvmField
    var events: MutableSharedFlow<CancelEvent> = MutableSharedFlow()

    /** The locator's timer holder, its recording-config provider and whether tracking starts on. */
    @JvmField
    var timers: Any? = null

    @JvmField
    var configProvider: (() -> Any?)? = null

    @JvmField
    var enabled: Boolean = false

    constructor()

    /** The screen trackers' event tracker, built by the locator with its timers and config provider. */
    constructor(timers: Any?, configProvider: () -> Any?, enabled: Boolean) {
        this.timers = timers
        this.configProvider = configProvider
        this.enabled = enabled
    }

    suspend fun track(event: CancelEvent) {
        events.emit(event)
    }

    /** Where the event limits are read: the locator's config provider (its index 0). */
    val configSource: Any?
        get() = configProvider

    /** The current screen's name (the screen tag manager's), which each recorded event is logged on. */
    @JvmField
    var screenSource: (() -> String)? = null

    /** The session's custom events, which [record] adds to. */
    @JvmField
    val store = app.store.EventStore()

    /**
     * Stores the custom event [name] at [time] seconds, on the current screen: at most
     * [maxProperties] of [properties], each property whose name and value fit in [maxPropertySize]
     * bytes, copied into [validated]; each dropped property and each stored event is counted in the
     * event stats.
     */
    fun record(
        properties: Map<String, Any?>?,
        maxProperties: Int,
        maxPropertySize: Int,
        validated: HashMap<String, Any?>,
        name: String,
        time: Float,
    ) {
        val stats = app.session2.EventStatsCounter.instance.updateAndGet { it ?: app.session2.EventStatsCounter() }
        if (properties != null) {
            for ((key, value) in properties) {
                when {
                    validated.size >= maxProperties -> stats.paramLimitCount.incrementAndGet()
                    byteSize(key) > maxPropertySize -> stats.keyTooLargeCount.incrementAndGet()
                    byteSize(value.toString()) > maxPropertySize -> stats.valueTooLargeCount.incrementAndGet()
                    else -> validated[key] = value
                }
            }
        }
        addEvent(name, time, validated)
        stats.eventsAddedCount.incrementAndGet()
    }

    /** Stores the event [name] at [time] seconds with [properties] as they are, on the current screen. */
    fun addEvent(name: String, time: Float, properties: Map<String, Any?>) {
        store.events.add(app.store.EventStore.Event(name, time, properties, screenSource?.invoke() ?: ""))
        store.count.incrementAndGet()
    }

    companion object {
        /** The UTF-8 length of [text]. */
        @JvmStatic
        fun byteSize(text: String): Int = text.toByteArray(Charsets.UTF_8).size
    }
}
