package decoding

import android.graphics.Bitmap
import bitmaps.BitmapRecycler
import java.io.IOException

/** Told by a bitmap decoder before it decodes (rewind) and once it has the bitmap. */
interface DecodeCallbacks {
    fun rewind()

    @Throws(IOException::class)
    fun deliverBitmap(p0: Bitmap?, p1: BitmapRecycler)
}
