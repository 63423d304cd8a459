package selection

/** Holds a text selection; null when nothing is selected. */
class SelectionController {
    @JvmField
    var selection: Any? = null

    fun updateSelection(selection: Any?) {
        this.selection = selection
    }
}
