package textfield

/** Which handles a text field shows: none, the cursor's, or the selection's two. */
enum class HandleState {
    None,
    Cursor,
    Selection
}
