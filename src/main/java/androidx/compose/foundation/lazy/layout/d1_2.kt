package androidx.compose.foundation.lazy.layout

import android.view.MotionEvent
import app.session.settings.SettingsSessionHandler
import pointer.DispatchState
import pointer.InteropState

/**
 * Kind 24: a MotionEvent for the view behind a pointer interop handler (first, whose store keeps
 * the dispatch state). A down event decides whether the gesture goes on to the view (second's
 * touch handling takes it or not); later events are only handed on.
 */
class d1_2(private val kind: Int, private val first: Any?, private val second: Any?) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        if (kind == 24) {
            val event = value as MotionEvent
            val owner = second as InteropState
            if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                (first as SettingsSessionHandler).store =
                    if (owner.onTouchEvent(event)) DispatchState.Dispatching else DispatchState.NotDispatching
            } else {
                owner.onTouchEvent(event)
            }
        }
    }
}
