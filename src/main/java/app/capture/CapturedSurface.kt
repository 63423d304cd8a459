package app.capture

import android.graphics.Bitmap

/** Bitmap + screen-space position of one captured surface. */
data class CapturedSurface(
    val bitmap: Bitmap,
    val screenX: Int,
    val screenY: Int,
    val width: Int,
    val height: Int
)
