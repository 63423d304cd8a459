package app.frame

import android.graphics.RectF
import java.lang.ref.WeakReference

/**
 * Compose rect snapshot with parent-relative coordinates
 */
data class ComposeRectSnapshot(
    val identifier: Any,
    val windowRect: RectF,
    val parentX: Float,
    val parentY: Float,
    val isDialog: Boolean,
    val viewRef: WeakReference<*>?
)
