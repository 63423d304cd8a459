package app.editsession

import app.editing.EditorValue
import app.editing.Selection

/** A key command's edit of a field's value: it changes [text] and [selection] in place. */
class EditSession(value: EditorValue, val offsetMapping: Any?, val layout: Any?, val positionState: Any?) {
    var text: String = value.text
    var selection: Selection = value.selection
}
