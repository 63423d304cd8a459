package embedding

import android.view.KeyEvent

/** A key responder: it is handed each key event and tells the callback whether it handled it. */
interface SessionEvent {
    fun handleEvent(event: KeyEvent, callback: androidx.appcompat.app.KeyEventResponseCallback)
}
