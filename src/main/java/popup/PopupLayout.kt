package popup

import android.graphics.Rect
import android.view.View
import android.widget.PopupWindow

/** A popup window shown beside [anchor]; its position provider says where. */
class PopupLayout(@JvmField val anchor: View, @JvmField val window: PopupWindow) {
    private var positionProvider: PositionProvider? = null

    fun setPositionProvider(provider: PositionProvider) {
        positionProvider = provider
    }

    /** Moves the window to where the position provider puts it for the anchor's current bounds. */
    fun updatePosition() {
        val provider = positionProvider ?: return
        val location = IntArray(2)
        anchor.getLocationInWindow(location)
        val anchorBounds = Rect(location[0], location[1], location[0] + anchor.width, location[1] + anchor.height)
        val content = window.contentView
        val position = provider.calculatePosition(anchorBounds, content?.width ?: 0, content?.height ?: 0)
        window.update(position.x, position.y, -1, -1)
    }
}
