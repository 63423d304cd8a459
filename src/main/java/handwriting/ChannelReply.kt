package handwriting

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/** A text field's stylus handwriting requests: the field's view and the input method manager they go to. */
class ChannelReply(@JvmField val view: View) {
    private val manager by lazy(LazyThreadSafetyMode.NONE) {
        view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    }

    fun inputMethodManager(): InputMethodManager = manager
}
