package input

import android.view.KeyEvent as AndroidKeyEvent

/**
 * A reference to a physical KeyEvent from the Android Platform.
 */
@Suppress("unused")
class KeyEvent(val nativeKeyEvent: AndroidKeyEvent) {
    /**
     * Equality and hash follow the wrapped platform event, so two wrappers of one event compare
     * equal.
     */
    override fun equals(other: Any?) = other is KeyEvent && nativeKeyEvent == other.nativeKeyEvent
    override fun hashCode() = nativeKeyEvent.hashCode()
    override fun toString() = "KeyEvent(nativeKeyEvent=$nativeKeyEvent)"
}
