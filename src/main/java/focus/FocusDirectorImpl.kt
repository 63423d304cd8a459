package focus

import android.view.View

/** Moves the focus among the views under [root], from the view that has it. */
class FocusDirectorImpl(@JvmField val root: View) : FocusDirector {
    /** True when a view in [direction] took the focus. */
    override fun moveFocus(direction: Int): Boolean {
        val viewDirection = when (direction) {
            1 -> View.FOCUS_FORWARD
            2 -> View.FOCUS_BACKWARD
            3 -> View.FOCUS_LEFT
            4 -> View.FOCUS_RIGHT
            5 -> View.FOCUS_UP
            6 -> View.FOCUS_DOWN
            else -> return false
        }
        val focused = root.findFocus() ?: return false
        val next = focused.focusSearch(viewDirection) ?: return false
        return next.requestFocus(viewDirection)
    }
}
