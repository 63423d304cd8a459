package app.support2

import android.graphics.Bitmap

/**
 * Hands a frame's bitmap back once no frame owns it any more: to the pool it came from when it has
 * one, otherwise the bitmap is recycled.
 */
object FrameSaver {
    fun release(bitmap: Bitmap, returnToPool: ((Bitmap) -> Unit)?) {
        if (returnToPool != null) {
            returnToPool(bitmap)
        } else if (!bitmap.isRecycled) {
            bitmap.recycle()
        }
    }

    /** A frame that was encoded no longer needs its bitmap. */
    fun save(bitmap: Bitmap, returnToPool: ((Bitmap) -> Unit)?) = release(bitmap, returnToPool)
}
