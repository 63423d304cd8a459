package app.session2

import app.model.ScoreEvent

/**
 * Holds one object for a kind of use: 0 is the rage-click listener of a screen tracker, 3 the
 * screen timeline store (a component container), 1 and 2 plain holders.
 */
class TypedHolder(@JvmField val target: Any?, @JvmField val kind: Int) {

    /** The held object. */
    val value: Any? get() = target

    /** Kind 3: the timeline store's container. */
    val entries: app.components.ComponentContainer get() = target as app.components.ComponentContainer

    /**
     * Kind 0: a group of taps reached the rage-click threshold. Its taps are already recorded on
     * their screen, so each one is marked as part of a rage click.
     */
    fun onEvents(events: List<ScoreEvent>) {
        if (kind == 0) {
            for (event in events) {
                event.rageClick = true
            }
        }
    }

    /** Kind 3: the timeline store's recorded events, its container's entries. */
    val events: ArrayList<*> get() = entries.entries
    /** The held token result listener (the PayPal token service's). */
    val listener: Any? get() = target

    companion object {
        /** Ends the token activity with RESULT_OK when the token request succeeded, else RESULT_CANCELED. */
        @JvmStatic
        fun finish(activity: android.app.Activity, success: Boolean) {
            activity.setResult(if (success) android.app.Activity.RESULT_OK else android.app.Activity.RESULT_CANCELED)
            activity.finish()
        }
    }
}
