package app.frame

import android.graphics.Rect
import android.view.View

/** A window's root view in a capture request, with its bounds on the screen. */
data class ViewRootInfo(val view: View, val bounds: Rect)
