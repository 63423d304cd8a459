package pointer

import android.view.MotionEvent

/** Kind 1: the last MotionEvent of a gesture (a cancel) handed to the view's touch handling. */
class DispatchCallback(private val owner: InteropState, private val kind: Int) : (MotionEvent) -> Unit {
    override fun invoke(event: MotionEvent) {
        if (kind == 1) {
            owner.onTouchEvent(event)
        }
    }
}
