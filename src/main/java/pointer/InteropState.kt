package pointer

import android.view.MotionEvent

/**
 * A view's touch handling inside pointer input: [onTouchEvent] gets the MotionEvents and answers
 * whether it takes the gesture; [handled] is set while the view disallows intercepting its touches.
 */
class InteropState(val onTouchEvent: (MotionEvent) -> Boolean) {
    @Volatile
    var handled = false
}
