package app.blur

import android.graphics.Bitmap

/** One way to blur a bitmap in place. */
interface Blurrer {
    val name: String

    fun isAvailable(): Boolean

    /** Blurs bitmap by radiusPx and returns the scale it worked at. */
    fun blur(bitmap: Bitmap, radiusPx: Float): Float
}
