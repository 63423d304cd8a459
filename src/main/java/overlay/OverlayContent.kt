package overlay

import android.graphics.Color
import android.graphics.Paint

/**
 * What a marker overlay paints: a set corner bit is a pixel pair, the [first] pixel magenta and the
 * [second] green, so that the first is redder and bluer and less green than its right neighbour.
 */
class OverlayContent {
    val first = Paint().apply {
        color = Color.MAGENTA
        style = Paint.Style.FILL
    }
    val second = Paint().apply {
        color = Color.GREEN
        style = Paint.Style.FILL
    }
}
