package app.controller

import android.view.View
import android.view.WindowInsets
import session2.KeyboardController

/** The keyboard control of API 30 and above: the window's insets controller shows or hides the IME. */
class ApiViewController(var view: View?) : KeyboardController {
    override fun showKeyboard() {
        view?.windowInsetsController?.show(WindowInsets.Type.ime())
    }

    override fun hideKeyboard() {
        view?.windowInsetsController?.hide(WindowInsets.Type.ime())
    }
}
