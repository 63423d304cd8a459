/*
 * Turns an Android key event into a JSON message and sends it on the key-event channel, encoded
 * with the JSON method codec. The reply's handled flag then goes to the caller's callback.
 */
package messaging

import android.view.KeyEvent
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.JSONMethodCodec
import org.json.JSONObject

/**
 * The `flutter/keyevent` channel: each key event goes to Dart as a JSON message, and Dart's reply
 * says whether the framework handled it (no reply: not handled).
 */
class MessengerChannel(private val messenger: BinaryMessenger) {
    fun sendKeyEvent(event: KeyEvent, isKeyUp: Boolean, onHandled: (Boolean) -> Unit) {
        val message = JSONObject()
            .put("type", if (isKeyUp) "keyup" else "keydown")
            .put("keymap", "android")
            .put("flags", event.flags)
            .put("codePoint", event.unicodeChar)
            .put("keyCode", event.keyCode)
            .put("scanCode", event.scanCode)
            .put("metaState", event.metaState)
            .put("source", event.source)
            .put("deviceId", event.deviceId)
            .put("repeatCount", event.repeatCount)
        // Keys with no printable character report 0, so character is added only for real
        // characters; toChars gives a surrogate pair for code points above the BMP.
        if (event.unicodeChar != 0) {
            message.put("character", String(Character.toChars(event.unicodeChar)))
        }
        messenger.send("flutter/keyevent", JSONMethodCodec.encode(message)) { reply ->
            val handled = try {
                (JSONMethodCodec.decode(reply) as? JSONObject)?.optBoolean("handled") ?: false
            } catch (e: org.json.JSONException) {
                // A reply that fails to parse counts as not handled.
                false
            }
            onHandled(handled)
        }
    }
}
