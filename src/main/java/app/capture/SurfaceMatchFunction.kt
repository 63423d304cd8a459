package app.capture

import android.graphics.Rect
import android.view.SurfaceView
import android.view.View

/**
 * The overlay plans' occluder finder as the Java frame of the surface-target collection builds it
 * (kind 0): the rects of the views of a window root drawn over a SurfaceView, from [capturer].
 */
internal class SurfaceMatchFunction(private val capturer: PixelCopyCapturer, val kind: Int) : (View, SurfaceView) -> List<@JvmSuppressWildcards Rect> {
    override fun invoke(root: View, surfaceView: SurfaceView): List<Rect> = capturer.collectOccludingRects(root, surfaceView)
}
