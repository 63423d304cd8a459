package popup

import android.graphics.Point
import android.graphics.Rect

/** Places a popup: its window position for the anchor's bounds in the window and the popup's size. */
fun interface PositionProvider {
    fun calculatePosition(anchorBounds: Rect, popupWidth: Int, popupHeight: Int): Point
}
