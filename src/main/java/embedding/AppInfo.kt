package embedding

import android.view.KeyEvent
import androidx.appcompat.app.KeyEventResponseCallback
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.JSONMethodCodec
import org.json.JSONObject

/**
 * The key responder that sends key data to the framework (`flutter/keydata`) and keeps the keys
 * held down (physical to logical), which `flutter/keyboard` getKeyboardState reports.
 */
class AppInfo(private val messenger: BinaryMessenger) : SessionEvent {
    @JvmField
    val pressedKeys = LinkedHashMap<Long, Long>()

    override fun handleEvent(event: KeyEvent, callback: KeyEventResponseCallback) {
        val physical = event.scanCode.toLong()
        val logical = event.keyCode.toLong()
        val type = when {
            event.action == KeyEvent.ACTION_UP -> if (pressedKeys.remove(physical) == null) null else "up"
            pressedKeys.containsKey(physical) -> "repeat"
            else -> "down".also { pressedKeys[physical] = logical }
        }
        if (type == null) {
            // An up without its down is not sent.
            callback.onKeyEventHandled(true)
            return
        }
        val data = JSONObject().put("type", type).put("physical", physical).put("logical", logical)
            .put("timeStamp", event.eventTime)
        messenger.send("flutter/keydata", JSONMethodCodec.encode(data)) { reply ->
            val handled = try {
                (JSONMethodCodec.decode(reply) as? JSONObject)?.optBoolean("handled") ?: false
            } catch (e: org.json.JSONException) {
                false
            }
            callback.onKeyEventHandled(handled)
        }
    }
}
