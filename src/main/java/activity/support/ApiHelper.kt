/*
 * Static extension wrappers for newer AccessibilityNodeInfo, BackEvent and ActivityOptions
 * members; they make no SDK check themselves, so callers such as BackEventCompat test the API
 * level first.
 */
package activity.support

import android.app.ActivityOptions
import android.view.accessibility.AccessibilityNodeInfo
import android.window.BackEvent

object ApiHelper {
    @JvmStatic
    fun AccessibilityNodeInfo.isChecked(): Int = checked

    @JvmStatic
    fun BackEvent.getFrameTime(): Long = frameTimeMillis

    @JvmStatic
    fun AccessibilityNodeInfo.getExpandedState(): Int = expandedState

    @JvmStatic
    fun AccessibilityNodeInfo.getSupplementalDescription(): CharSequence? =
        supplementalDescription

    @JvmStatic
    fun AccessibilityNodeInfo.isFieldRequired(): Boolean = isFieldRequired

    @JvmStatic
    fun ActivityOptions.setAllowPassThroughOnTouchOutside(
        allowPassThroughOnTouchOutside: Boolean
    ) {
        // In Kotlin a member beats an extension, so this calls the ActivityOptions method, not
        // this wrapper.
        setAllowPassThroughOnTouchOutside(allowPassThroughOnTouchOutside)
    }
}
