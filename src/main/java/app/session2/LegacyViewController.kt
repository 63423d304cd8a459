package app.session2

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import session2.KeyboardController

/** The keyboard control before API 30: the input method manager shows or hides it for the view. */
class LegacyViewController(private val view: View) : KeyboardController {
    private fun inputMethodManager(): InputMethodManager? =
        view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?

    override fun showKeyboard() {
        view.requestFocus()
        inputMethodManager()?.showSoftInput(view, 0)
    }

    override fun hideKeyboard() {
        inputMethodManager()?.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
