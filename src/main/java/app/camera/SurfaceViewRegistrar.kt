/*
 * Collects SurfaceViews from a view tree through a depth-first, pre-order walk that appends to a
 * list the caller owns. It also acts as a component provider whose create hands its container to
 * AnalyticsConnectorRegistrar.zza.
 */
package app.camera

import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar
import components.ComponentProvider
import container.ComponentSource as ComponentContainer

object SurfaceViewRegistrar : ComponentProvider {
    /**
     * Recursively adds every [SurfaceView] below [view] to [results],
     * without descending into a CameraX PreviewView.
     */
    @JvmStatic
    fun collectSurfaceViews(view: View, results: ArrayList<View>) {
        if (view is SurfaceView) {
            results.add(view)
        }
        // The view is matched by class name string, so any SurfaceView nested inside a PreviewView
        // is never collected.
        if (view is ViewGroup && view.javaClass.name == "androidx.camera.view.PreviewView") {
            return
        }
        if (view !is ViewGroup) {
            return
        }

        val nestedCount = view.childCount
        // Children are visited in index order, so results keep pre-order layout order.
        for (nestedIndex in 0 until nestedCount) {
            val nestedView = view.getChildAt(nestedIndex)
            collectSurfaceViews(nestedView, results)
        }
    }

    override fun create(container: ComponentContainer): Any {
        return AnalyticsConnectorRegistrar.zza(container)
    }
}
