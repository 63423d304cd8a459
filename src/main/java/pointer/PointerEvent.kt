package pointer

import android.view.MotionEvent

/**
 * One pointer input event: the change of each pointer (its PointerChanges), and the Android side
 * it came from ([interopState]), null when no MotionEvent stands behind it.
 */
class PointerEvent(val changes: List<Any?>, val interopState: InteropEvent? = null)

/**
 * The MotionEvent a pointer event was made from. b_3 is set when the view that got it asked that
 * later handlers leave its movement unconsumed (it did not disallow intercepting).
 */
class InteropEvent(val motionEvent: MotionEvent?) {
    @JvmField
    var b_3 = false
}
