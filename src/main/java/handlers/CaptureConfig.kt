package handlers

import android.view.KeyEvent
import androidx.appcompat.app.KeyEventResponseCallback
import embedding.SessionEvent
import messaging.MessengerChannel

/** The key responder that asks the framework through the `flutter/keyevent` channel. */
class CaptureConfig(private val channel: MessengerChannel) : SessionEvent {
    override fun handleEvent(event: KeyEvent, callback: KeyEventResponseCallback) {
        val action = event.action
        if (action != KeyEvent.ACTION_DOWN && action != KeyEvent.ACTION_UP) {
            callback.onKeyEventHandled(false)
            return
        }
        channel.sendKeyEvent(event, action == KeyEvent.ACTION_UP) { callback.onKeyEventHandled(it) }
    }
}
