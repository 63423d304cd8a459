package textinput

import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection

/** What a text input session is started for: it makes the input connections the input method uses. */
fun interface TextInputRequest {
    fun createInputConnection(outAttributes: EditorInfo): InputConnection?
}
