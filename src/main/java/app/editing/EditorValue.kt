package app.editing

/** A selection from [start] to [end] (equal: a cursor). */
data class Selection(val start: Int, val end: Int) {
    val min get() = minOf(start, end)
    val max get() = maxOf(start, end)
}

/** A text field's text and selection. */
data class EditorValue(val text: String, val selection: Selection) {
    companion object {
        /** copy() with the given text and selection. */
        @JvmStatic
        fun copyOf(value: EditorValue, text: String, selection: Selection, mask: Int) = value.copy(text = text, selection = selection)
    }
}

/** Puts [text] in place of the selection, with the cursor after it. */
class InsertTextCommand(val text: String, val newCursorPosition: Int) {
    fun applyTo(value: EditorValue): EditorValue {
        val selection = value.selection
        val text = value.text.replaceRange(selection.min, selection.max, this.text)
        val cursor = selection.min + this.text.length
        return EditorValue(text, Selection(cursor, cursor))
    }
}
