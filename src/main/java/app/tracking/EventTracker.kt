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

    suspend fun track(event: CancelEvent) {
        events.emit(event)
    }
}
