package focus

/** A modifier node told of the focus state of the focus target it belongs to. */
interface FocusEventListener {
    fun onFocusEvent(focusState: FocusState)
}
