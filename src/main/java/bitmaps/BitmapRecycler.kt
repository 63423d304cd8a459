package bitmaps

import android.graphics.Bitmap

/** Takes back bitmaps for reuse. */
interface BitmapRecycler {
    fun put(bitmap: Bitmap)
}
