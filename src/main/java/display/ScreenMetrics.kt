package display

import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.view.WindowManager
import app.context.AppContextHolder
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * The screen's size scaled to the recording's video width. update re-reads the display when its
 * rotation changed or needsUpdate is set; width and height stay 0 while nothing was measured.
 */
class ScreenMetrics {
    var rotation = -1
    var needsUpdate = true
    var width = 0
    var height = 0

    /**
     * Scales the display's real size so its shorter side is videoWidth (the real size when videoWidth
     * is 0 or less), and puts the display's bounds into bounds.
     */
    fun update(videoWidth: Int, bounds: Rect) {
        val context = AppContextHolder.getContext() ?: return
        val display = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager?)?.defaultDisplay ?: return
        val currentRotation = display.rotation
        if (!needsUpdate && currentRotation == rotation) return
        rotation = currentRotation
        val size = Point()
        display.getRealSize(size)
        bounds.set(0, 0, size.x, size.y)
        val shorter = min(size.x, size.y)
        if (shorter <= 0) {
            width = 0
            height = 0
            return
        }
        val scale = if (videoWidth > 0) videoWidth.toFloat() / shorter else 1f
        width = (size.x * scale).roundToInt()
        height = (size.y * scale).roundToInt()
    }

    companion object {
        private var instance: ScreenMetrics? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): ScreenMetrics = instance ?: ScreenMetrics().also { instance = it }
    }
}
