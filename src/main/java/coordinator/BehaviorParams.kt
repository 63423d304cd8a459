package coordinator

import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import view.WindowInsetsState

/** A coordinator layout child's parameters: its behavior, which may take window insets. */
class BehaviorParams(width: Int, height: Int) : ViewGroup.LayoutParams(width, height) {
    @JvmField
    var behavior: Behavior? = null

    open class Behavior {
        open fun onApplyWindowInsets(layout: CoordinatorLayout, child: View, insets: WindowInsetsState): WindowInsetsState = insets
    }
}
