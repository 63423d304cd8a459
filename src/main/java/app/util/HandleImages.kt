package app.util

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.ImageBitmapConfig
import androidx.compose.ui.graphics.Paint
import app.draw.DrawScopeCache
import kotlin.math.ceil

/** The images of text handles. */
object HandleImages {
    /**
     * A handle of [radius]: a circle with its top-left quarter squared off, the corner that points
     * at the text. It is an alpha mask, coloured by the tint it is drawn with.
     */
    fun createImage(cache: DrawScopeCache, radius: Float): ImageBitmap {
        val edge = ceil(radius * 2).toInt().coerceAtLeast(1)
        val image = ImageBitmap(edge, edge, ImageBitmapConfig.Alpha8)
        val canvas = Canvas(image)
        val paint = Paint()
        canvas.drawCircle(Offset(radius, radius), radius, paint)
        canvas.drawRect(0f, 0f, radius, radius, paint)
        return image
    }
}
