package app.frame

import android.graphics.Rect
import android.view.View
import android.view.WindowManager

/**
 * A window's root view in a capture request, with its bounds on the screen and its window's
 * layout params (a window root's own layout params).
 */
data class ViewRootInfo(
    val view: View,
    val bounds: Rect,
    val params: WindowManager.LayoutParams =
        view.layoutParams as? WindowManager.LayoutParams ?: WindowManager.LayoutParams()
) {
    /** The window's layout params under the name the screen transition tracker reads (info.type). */
    val info: WindowManager.LayoutParams get() = params
}
