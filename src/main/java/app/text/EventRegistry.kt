package app.text

import android.view.KeyEvent
import app.editing.EditorValue
import app.editing.InsertTextCommand

/** A text field's key input state: its value, whether it is editable, and where edits go. */
class EventRegistry(
    var textValue: EditorValue,
    val editable: Boolean,
    val onValueChange: (EditorValue) -> Unit,
    val layoutHolder: LayoutHolder,
    val offsetMapping: Any? = null,
    val changeTracker: ChangeTracker? = null,
) {
    val deadKeyState = DeadKeyState()
    val positionState = PositionState()
    val keyMapping = KeyMapping

    class DeadKeyState {
        var pendingDeadChar: Int? = null
    }

    /** The horizontal position vertical moves keep, reset when the text changes. */
    class PositionState {
        var cachedPosition: Float? = null
    }

    class ChangeTracker {
        var changed = false
    }

    fun interface LayoutHolder {
        fun layoutResult(): Any?
    }

    fun applyCommands(commands: List<InsertTextCommand>) {
        var value = textValue
        for (command in commands) {
            value = command.applyTo(value)
        }
        textValue = value
        onValueChange(value)
    }
}

/** The commands keys run in a text field; [editsText] marks those that change the text. */
enum class KeyCommand(val editsText: Boolean) {
    LEFT_CHAR(false), RIGHT_CHAR(false), HOME(false), END(false), SELECT_ALL(false),
    DELETE_PREV_CHAR(true), DELETE_NEXT_CHAR(true), NEW_LINE(true), TAB(true)
}

/** Which command a key press runs. */
object KeyMapping {
    fun commandFor(event: KeyEvent): KeyCommand? = when {
        event.isCtrlPressed && event.keyCode == KeyEvent.KEYCODE_A -> KeyCommand.SELECT_ALL
        else -> when (event.keyCode) {
            KeyEvent.KEYCODE_DPAD_LEFT -> KeyCommand.LEFT_CHAR
            KeyEvent.KEYCODE_DPAD_RIGHT -> KeyCommand.RIGHT_CHAR
            KeyEvent.KEYCODE_MOVE_HOME -> KeyCommand.HOME
            KeyEvent.KEYCODE_MOVE_END -> KeyCommand.END
            KeyEvent.KEYCODE_DEL -> KeyCommand.DELETE_PREV_CHAR
            KeyEvent.KEYCODE_FORWARD_DEL -> KeyCommand.DELETE_NEXT_CHAR
            KeyEvent.KEYCODE_ENTER -> KeyCommand.NEW_LINE
            KeyEvent.KEYCODE_TAB -> KeyCommand.TAB
            else -> null
        }
    }
}
