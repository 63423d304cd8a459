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
}
