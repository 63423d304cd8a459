package actions

import app.sensitive.SensitiveViewRegistry

/**
 * Runs one action on its target, selected by kind. Kind 20: the screen changed, so the views
 * registered as sensitive for the old screen are dropped (posted to the registry's main-thread
 * handler by callers off the main thread).
 */
class ActionRunnable(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            20 -> (target as SensitiveViewRegistry).sensitiveViews.clear()
        }
    }
}
