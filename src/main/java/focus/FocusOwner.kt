package focus

import android.view.View

/** The focus of one compose view: its root focus target, the target that has the focus, and the view that hosts them. */
class FocusOwner(val rootFocusNode: FocusTargetNode, val host: Host) {
    var activeFocusTarget: FocusTargetNode? = null

    /** The view that holds the owner's focus. */
    class Host(val view: View) {
        /** The view gives up the focus it holds for the owner. */
        fun clearOwnerFocus() {
            if (view.isFocused || view.hasFocus()) {
                view.clearFocus()
            }
        }
    }
}
