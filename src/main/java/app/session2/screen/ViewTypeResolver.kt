package app.session2.screen

import android.view.View
import android.view.ViewGroup
import app.model.NodeInfo
import app.model.ScoreEvent
import app.model.ViewNode
import app.session2.ResultCallback

object ViewTypeResolver {
    /**
     * Finds the innermost shown view of the window root under the gesture's screen position and
     * hands the callback a node for it (named by its resource entry and class), or null when the
     * gesture is outside every view. isDialog tells that the root is a dialog window over the
     * screen; its views are resolved the same way.
     */
    @JvmStatic
    fun resolve(screenName: String, root: ViewNode, event: ScoreEvent, isDialog: Boolean, callback: ResultCallback) {
        val view = find(root.view, event.x, event.y)
        if (view == null) {
            callback.onResult(null)
            return
        }
        val position = IntArray(2)
        view.getLocationOnScreen(position)
        val rect = android.graphics.Rect()
        view.getGlobalVisibleRect(rect)
        val resourceName = try {
            view.resources.getResourceName(view.id)
        } catch (e: Exception) {
            ""
        }
        val node = NodeInfo(view.id, resourceName, rect, position, view.javaClass.name, null, null)
        node.eventType = event.type
        callback.onResult(node)
    }

    private fun find(view: View, x: Int, y: Int): View? {
        if (!view.isShown) return null
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        if (x < location[0] || y < location[1] || x >= location[0] + view.width || y >= location[1] + view.height) {
            return null
        }
        if (view is ViewGroup) {
            // Children drawn last are on top, so they are asked first.
            for (i in view.childCount - 1 downTo 0) {
                val hit = find(view.getChildAt(i), x, y)
                if (hit != null) return hit
            }
        }
        return view
    }
}
