package app.session2

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.WindowManager
import app.frame.ViewRootInfo

/**
 * Finds the window roots on screen for an activity: its own window and the dialogs and popups over
 * it (the locator builds it with the frame filter and the screenshot source it captures for).
 */
class ViewRootCollector(filter: Any?, source: Any?) {

    /**
     * The shown window roots that belong to the activity, bottom window first, each with its
     * bounds on the screen and its window's layout params. No activity gives none. The options do
     * not change which roots are found.
     */
    fun collectViews(activity: Activity?, options: Any?): List<ViewRootInfo> {
        if (activity == null) return emptyList()
        val decor = activity.window?.peekDecorView()
        val appToken = activity.window?.attributes?.token
        val roots = ArrayList<ViewRootInfo>()
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }.get(instance) as List<*>
        val params = global.getDeclaredField("mParams").apply { isAccessible = true }.get(instance) as List<*>
        synchronized(global.getDeclaredField("mLock").apply { isAccessible = true }.get(instance)!!) {
            for (i in views.indices) {
                val view = views[i] as? View ?: continue
                val layoutParams = params.getOrNull(i) as? WindowManager.LayoutParams ?: continue
                // The activity's own window, its dialogs (same app token) and its popups (panels
                // tokened by the activity's window).
                val owned = view === decor || (appToken != null && layoutParams.token === appToken) ||
                    (decor != null && decor.windowToken != null && layoutParams.token === decor.windowToken)
                if (!view.isShown || !owned) continue
                val location = IntArray(2)
                view.getLocationOnScreen(location)
                val bounds = Rect(location[0], location[1], location[0] + view.width, location[1] + view.height)
                roots.add(ViewRootInfo(view, bounds, layoutParams))
            }
        }
        return roots
    }
}
