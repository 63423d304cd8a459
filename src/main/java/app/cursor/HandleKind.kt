package app.cursor

/** Which text handle a node is: the start or end of a selection, or the cursor. */
enum class HandleKind { SelectionStart, SelectionEnd, Cursor }
