package app.capture

import android.view.SurfaceView
import android.view.View
import app.camera.SurfaceViewRegistrar

/**
 * The overlay plans' SurfaceView finder as the Java frame of the surface-target collection builds
 * it (kind 0): the SurfaceViews below a window root, through [registrar], outside camera previews.
 */
internal class ViewCollector(private val registrar: SurfaceViewRegistrar, val kind: Int) : (View) -> List<SurfaceView> {
    override fun invoke(root: View): List<SurfaceView> {
        val views = ArrayList<View>()
        registrar.collectSurfaceViews(root, views)
        return views.filterIsInstance<SurfaceView>()
    }
}
