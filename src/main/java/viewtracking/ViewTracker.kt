package viewtracking

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.appcompat.app.OcclusionSnapshotTable
import overlay.OverlayContent
import java.lang.ref.WeakReference

/**
 * The marker overlay of one decor view (marker-based occlusion). While a capture runs ([active],
 * with the capture's snapshot table [cache] and snapshot taker [config]), each pre-draw numbers the
 * frame about to be drawn (1 to 15, then 1 again), has [config] take the occlusion snapshot for
 * that number into the table, and the draw paints the number into the window's corners: bit e of
 * the number marks corner e (top-left, top-right, bottom-left, bottom-right) with [content]'s pixel
 * pair, three rows high, one pixel in from the edge; a clear bit gets two like pixels there. The
 * session reads the number back from the captured frame's corners (RecordingSession2.detectRegion)
 * and takes that snapshot.
 */
class ViewTracker(val content: OverlayContent) : Drawable() {
    /** The decor view whose overlay holds this drawable. */
    var hostView: WeakReference<ViewGroup>? = null

    /** The capture's snapshot table, slot n - 1 for frame number n. */
    var cache: OcclusionSnapshotTable? = null

    /** Takes the occlusion snapshot of a frame number into [cache]. */
    var config: ((Any?) -> Any?)? = null

    @Volatile
    var active: Boolean = false

    /** The number of the frame last drawn; 0 before the first. */
    var frameCount: Int = 0

    /** Keeps the bounds at the host's size, and numbers each frame while a capture runs. */
    val preDrawListener = ViewTreeObserver.OnPreDrawListener {
        val host = hostView?.get()
        if (host != null && (bounds.width() != host.width || bounds.height() != host.height)) {
            setBounds(0, 0, host.width, host.height)
        }
        if (active) {
            frameCount = frameCount % 15 + 1
            // A failed snapshot leaves the slot as it was; the frame is still numbered.
            try {
                config?.invoke(frameCount)
            } catch (_: Exception) {
            }
            invalidateSelf()
        }
        true
    }

    override fun draw(canvas: Canvas) {
        val number = frameCount
        val width = bounds.width()
        val height = bounds.height()
        if (!active || number == 0 || width < 5 || height < 5) return
        for (edge in 0..3) {
            val x = (if (edge == 0 || edge == 2) 1 else width - 3).toFloat()
            val y = (if (edge < 2) 1 else height - 4).toFloat()
            // A clear bit paints both pixels alike, so the content beneath cannot read as set.
            val marked = number and (1 shl edge) != 0
            canvas.drawRect(x, y, x + 1f, y + 3f, if (marked) content.first else content.second)
            canvas.drawRect(x + 1f, y, x + 2f, y + 3f, content.second)
        }
    }

    /** Takes the overlay off its view: no more numbering or markers. */
    fun detach() {
        active = false
        val host = hostView?.get() ?: return
        val observer = host.viewTreeObserver
        if (observer.isAlive) observer.removeOnPreDrawListener(preDrawListener)
        host.overlay.remove(this)
        hostView = null
    }

    /** The session drops a tracker whose view left the window. */
    fun release() = detach()

    override fun setAlpha(alpha: Int) = Unit

    override fun setColorFilter(colorFilter: ColorFilter?) = Unit

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
