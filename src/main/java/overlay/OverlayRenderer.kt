package overlay

import android.view.View

/** Decides which overlay windows (dialogs, popups) are drawn over a captured frame. */
class OverlayRenderer {
    /** A window root is drawn when it is shown and has a size. */
    fun shouldDraw(view: View): Boolean = view.isShown && view.width > 0 && view.height > 0
}
