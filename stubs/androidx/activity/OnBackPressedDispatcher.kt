// Stand-in for androidx.activity's OnBackPressedDispatcher (activity, an AAR): its registered
// callbacks (b) and the one whose back gesture is in progress (c).
package androidx.activity

import activity.support.OnBackPressedCallback

class OnBackPressedDispatcher {
    val b = ArrayDeque<OnBackPressedCallback>()
    var c: OnBackPressedCallback? = null
}
