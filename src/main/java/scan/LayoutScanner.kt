package scan

import android.app.Activity
import android.view.View
import android.view.ViewGroup

/**
 * Scans the view tree of [pendingActivity]'s windows once (TaskRunnable's default kind), handing
 * each view under a root view group to [visitor].
 */
class LayoutScanner(private val visitor: (View) -> Unit) {
    var pendingActivity: Activity? = null

    fun scanViewGroup(group: ViewGroup) {
        for (i in 0 until group.childCount) {
            val child = group.getChildAt(i)
            visitor(child)
            if (child is ViewGroup) {
                scanViewGroup(child)
            }
        }
    }
}
