package io.flutter.plugin.editing

import android.text.Selection
import android.text.SpannableStringBuilder
import android.view.View
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.EditorInfo

/**
 * The focused text field's input connection: [d] its text, [e] its editor settings; the key
 * handling moves the caret with d (left/right) and e (up/down, to the text's start or end).
 */
class InputConnectionAdaptor(view: View, @JvmField val e: EditorInfo) : BaseInputConnection(view, true) {
    @JvmField
    val d = SpannableStringBuilder()

    override fun getEditable() = d

    /** Moves the caret one character left or right; with shift, the selection's end only. */
    fun d(left: Boolean, shift: Boolean): Boolean {
        val start = Selection.getSelectionStart(d)
        val end = Selection.getSelectionEnd(d)
        if (start < 0 || end < 0) {
            return false
        }
        val moved = (if (left) end - 1 else end + 1).coerceIn(0, d.length)
        setSelection(if (shift) start else moved, moved)
        return true
    }

    /** Moves the caret to the text's start (up) or end (down); with shift, the selection's end only. */
    fun e(up: Boolean, shift: Boolean): Boolean {
        val start = Selection.getSelectionStart(d)
        if (start < 0) {
            return false
        }
        val moved = if (up) 0 else d.length
        setSelection(if (shift) start else moved, moved)
        return true
    }
}
