/*
 * BitmapBlurrer keeps the blurrers to try and a box-blur fallback. Its companion blur runs one
 * blurrer and wraps the outcome in a BlurResult, turning any exception into a failure with radius
 * 1. BoxBlurrer blurs the bitmap in place and returns its scale factor, which blur reports as the
 * radius.
 */
package app.blur

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect

/** The blurrers to try (none needs a GPU here) and the CPU box blur that always works. */
class BitmapBlurrer(
    val blurrers: List<Blurrer> = emptyList(),
    val fallback: Blurrer = BoxBlurrer(),
) {
    companion object {
        fun blur(activity: Activity, bitmap: Bitmap, radiusPx: Float, blurrer: Blurrer): BlurResult = try {
            BlurResult(success = true, methodUsed = blurrer.name, radius = blurrer.blur(bitmap, radiusPx))
        } catch (e: Exception) {
            BlurResult(success = false, methodUsed = blurrer.name, radius = 1.0f)
        }
    }
}

/**
 * Three box-blur passes each way (close to a Gaussian). Radii over 8 px blur a copy scaled down so
 * that the radius is 8, then draw it back over the bitmap.
 */
class BoxBlurrer : Blurrer {
    override val name = "box"

    override fun isAvailable() = true

    override fun blur(bitmap: Bitmap, radiusPx: Float): Float {
        // A 24 px radius on a 300x600 bitmap gives scale 1/3, a 100x200 working copy and a radius
        // of 8.
        val scale = if (radiusPx > 8f) 8f / radiusPx else 1f
        val w = maxOf(1, (bitmap.width * scale).toInt())
        val h = maxOf(1, (bitmap.height * scale).toInt())
        // Unscaled, the work is a mutable ARGB_8888 copy, so its pixels can be set before it is
        // drawn back.
        val work = if (scale < 1f) Bitmap.createScaledBitmap(bitmap, w, h, true) else bitmap.copy(Bitmap.Config.ARGB_8888, true)
        val radius = maxOf(1, (radiusPx * scale).toInt())
        val pixels = IntArray(w * h)
        work.getPixels(pixels, 0, w, 0, 0, w, h)
        repeat(3) {
            boxPass(pixels, w, h, radius, horizontal = true)
            boxPass(pixels, w, h, radius, horizontal = false)
        }
        work.setPixels(pixels, 0, w, 0, 0, w, h)
        // Stretches the working copy over the whole bitmap with filtering, which smooths the
        // upscaled pixels.
        Canvas(bitmap).drawBitmap(work, null, Rect(0, 0, bitmap.width, bitmap.height), Paint(Paint.FILTER_BITMAP_FLAG))
        return scale
    }

    /**
     * Each line is copied first, so every average reads that line's values from before this pass.
     */
    private fun boxPass(pixels: IntArray, w: Int, h: Int, r: Int, horizontal: Boolean) {
        val lines = if (horizontal) h else w
        val len = if (horizontal) w else h
        val line = IntArray(len)
        for (l in 0 until lines) {
            for (i in 0 until len) line[i] = pixels[if (horizontal) l * w + i else i * w + l]
            for (i in 0 until len) {
                var a = 0; var red = 0; var g = 0; var b = 0
                val from = maxOf(0, i - r)
                val to = minOf(len - 1, i + r)
                for (j in from..to) {
                    val c = line[j]
                    a += c ushr 24; red += (c shr 16) and 0xff; g += (c shr 8) and 0xff; b += c and 0xff
                }
                // The window shrinks at the edges: with r of 8, pixel 0 averages 9 samples.
                val n = to - from + 1
                pixels[if (horizontal) l * w + i else i * w + l] = ((a / n) shl 24) or ((red / n) shl 16) or ((g / n) shl 8) or (b / n)
            }
        }
    }
}
