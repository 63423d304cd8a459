// Stand-in for androidx.activity's OnBackPressedDispatcher (activity, an AAR): its registered
// callbacks (b) and the one whose back gesture is in progress (c).
package androidx.activity

import activity.support.OnBackPressedCallback

class OnBackPressedDispatcher {
    val b = ArrayDeque<OnBackPressedCallback>()
    var c: OnBackPressedCallback? = null

    /** Whether a callback is registered; the callbacks here carry no enabled flag, so a registered one counts. */
    var hasEnabledCallbacks = false

    /** Recomputes [hasEnabledCallbacks] after a callback is added, removed or changed. */
    fun f() {
        hasEnabledCallbacks = b.isNotEmpty()
    }
}
