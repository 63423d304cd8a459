/*
 * Pairs a SurfaceView with its root view and overlay patch rectangles.
 */
package app.capture

import android.graphics.Rect
import android.view.SurfaceView
import android.view.View

data class SurfaceViewRenderPlan(
    val surfaceView: SurfaceView,
    val rootView: View,
    val overlayPatchRects: List<Rect>
)
