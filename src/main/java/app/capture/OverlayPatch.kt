package app.capture

import android.graphics.Bitmap
import android.graphics.Rect

/** Overlay bitmap patch covering a screen rect. */
data class OverlayPatch(val rect: Rect, val bitmap: Bitmap)
