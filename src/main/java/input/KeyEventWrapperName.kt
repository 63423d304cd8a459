package input

/** The Compose key event, under the name the text field's key handling uses. */
typealias KeyEventWrapper = KeyEvent
