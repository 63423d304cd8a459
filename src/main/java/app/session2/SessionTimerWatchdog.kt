package app.session2

import app.callbacks.SessionTimer

/**
 * Opens the session timer's main-thread watchdog with the event config's tick and stall limits
 * (the session start's gesture adapter step).
 */
internal fun SessionTimer.openGestureAdapter(config: EventConfig) {
    val watchdog = AnrWatchdog(config.anrTickerFrequencyMs, config.anrMinTimeMs)
    gestureAdapter = watchdog
    watchdog.start()
}
