package app.occlusion

import android.app.Activity
import android.graphics.Rect

/** A source of rects to occlude that lives with a screen's root view. */
interface OcclusionSource {
    fun occludedRects(): List<Rect>

    /** Drops what no longer belongs to the activity's window. */
    fun updateRoot(activity: Activity)

    fun snapshot(): List<Any?>

    fun hasItems(): Boolean
}
