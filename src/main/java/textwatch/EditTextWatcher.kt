package textwatch

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/**
 * Watches an EditText's edits for emoji to mark. No emoji font is loaded here, so there is no
 * emoji to replace and the text is left as typed.
 */
class EditTextWatcher(@JvmField val editText: EditText) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {}
}
