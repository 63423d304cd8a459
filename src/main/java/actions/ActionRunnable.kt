package actions

import app.sensitive.SensitiveViewRegistry
import app.session2.AnrWatchdog

/**
 * Runs one action on its target, selected by kind. Kind 20: the screen changed, so the views
 * registered as sensitive for the old screen are dropped (posted to the registry's main-thread
 * handler by callers off the main thread). Kind 22: the main-thread watchdog's tick ran, so the
 * main thread is free again: the time since the tick was posted is how long it was blocked, and
 * the watchdog may report a new stall.
 */
class ActionRunnable(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            20 -> (target as SensitiveViewRegistry).sensitiveViews.clear()
            22 -> {
                val watchdog = target as AnrWatchdog
                watchdog.blockedTime = System.currentTimeMillis() - watchdog.lastTickTime
                watchdog.tickCounter = 0L
                watchdog.reported = false
            }
        }
    }
}
