package session2

/** Shows or hides the soft keyboard for the view it was made for. */
interface KeyboardController {
    fun showKeyboard()

    fun hideKeyboard()
}
