package host

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/** Shows the software keyboard for [view]. */
class DefaultKeyboardController(@JvmField val view: View) {
    fun show() {
        val manager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        manager?.showSoftInput(view, 0)
    }
}
