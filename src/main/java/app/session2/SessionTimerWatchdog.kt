package app.session2

import app.callbacks.SessionTimer
import app.callbacks.VideoStartHandler

/**
 * Opens the session timer's main-thread watchdog with the event config's tick and stall limits
 * (the session start's gesture adapter step); its stall reports become the session's ANR events
 * (VideoStartHandler.onFrame).
 */
internal fun SessionTimer.openGestureAdapter(config: EventConfig) {
    val watchdog = AnrWatchdog(config.anrTickerFrequencyMs, config.anrMinTimeMs)
    watchdog.callback = VideoStartHandler(this)
    gestureAdapter = watchdog
    watchdog.start()
}
