package app.session2.screen

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.uxcam.screenaction.models.UXCamView

/**
 * Finds the views of the current activity that take touches, when a touch goes down, so that the
 * gesture can be tied to the view it landed on.
 */
class ActivityBinder(framework: String, sessionConfig: Any?) {

    /**
     * Replaces the touchable views with those shown in the activity's window, parents before their
     * children; no activity or window leaves none.
     */
    fun bind(activity: Activity?) {
        val found = ArrayList<UXCamView>()
        val root = activity?.window?.peekDecorView()
        if (root != null) collect(root, found)
        synchronized(touchableViews) {
            touchableViews.clear()
            touchableViews.addAll(found)
        }
        viewCount = found.size
    }

    private fun collect(view: View, found: ArrayList<UXCamView>) {
        if (!view.isShown) return
        if (view.isClickable) {
            found.add(UXCamView(view, 0))
        } else if (view.isLongClickable) {
            found.add(UXCamView(view, 6))
        }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                collect(view.getChildAt(i), found)
            }
        }
    }

    companion object {
        /** The touchable views the last bind found. */
        @JvmField
        val touchableViews: MutableList<UXCamView> = ArrayList()

        /** How many touchable views the last bind found. */
        @JvmField
        var viewCount: Int = 0

        /** The back key's state; a released back key resets it to 0. */
        @JvmField
        var backKeyState: Int = 0
    }
}
