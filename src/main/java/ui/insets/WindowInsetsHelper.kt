/*
 * Pairs the view with windowParam in a TypedHolder, leaving holder null when no window is given.
 */
package ui.insets

import android.view.View
import android.view.Window
import app.session2.TypedHolder

class WindowInsetsHelper(view: View, val windowParam: Window?): InsetsListener {
    val holder = run {
        val window = this.windowParam
        if (window != null) {
            TypedHolder(view, window)
        } else {
            null
        }
    }
}
