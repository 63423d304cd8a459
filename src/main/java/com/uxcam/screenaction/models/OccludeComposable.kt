package com.uxcam.screenaction.models

import androidx.compose.ui.layout.LayoutCoordinates
import java.lang.ref.WeakReference

/**
 * A Compose node marked for occlusion: its bounds in its host view, the host view's offset in the
 * window, its layout coordinates (detached once the node leaves the composition) and the host view.
 */
class OccludeComposable(
    val x: Float,
    val y: Float,
    val right: Float,
    val bottom: Float,
    val parentX: Float,
    val parentY: Float,
    val layoutCoordinates: LayoutCoordinates,
    val view: WeakReference<*>,
)
