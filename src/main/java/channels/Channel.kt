/*
 * Carries the engine's JSON method channels. setHandler decodes each message into a MethodCall and
 * hands the handler a result whose success and error answers are JSON arrays. A handler's
 * RuntimeException turns into an error reply. invoke sends calls the other way with no reply.
 */
package channels

import android.util.Log
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.JSONMethodCodec
import org.json.JSONArray
import org.json.JSONObject
import java.nio.ByteBuffer

/**
 * One of the engine's own method channels: calls from Dart reach [setHandler]'s handler with their
 * JSON arguments, and its reply goes back as an envelope.
 */
class Channel(private val messenger: BinaryMessenger, private val name: String, private val flags: Flags) {
    fun setHandler(handler: CallHandler?) {
        if (handler == null) {
            messenger.setMessageHandler(name, null)
            return
        }
        // Each message must be a JSON object with "method"; JSON null args become Kotlin null.
        messenger.setMessageHandler(name) { message, reply ->
            val decoded = JSONMethodCodec.decode(message) as JSONObject
            val call = MethodCall(decoded.getString("method"), decoded.opt("args").takeIf { it != JSONObject.NULL })
            val result = object : results.ResultCallback {
                // Success is a one-element array, e.g. [42]; JSONObject.wrap turns maps and lists
                // into JSON.
                override fun success(result: Any?) = reply.reply(envelope(JSONArray().put(JSONObject.wrap(result))))

                // Errors are three-element arrays: code, message and details.
                override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) = reply.reply(
                    envelope(JSONArray().put(errorCode).put(JSONObject.wrap(errorMessage)).put(JSONObject.wrap(errorDetails)))
                )

                // A null reply signals that the method is not implemented.
                override fun notImplemented() = reply.reply(null)
            }
            try {
                handler.onMethodCall(call, result)
            } catch (e: RuntimeException) {
                Log.e("MethodChannel#$name", "Failed to handle method call", e)
                result.error("error", e.message, Log.getStackTraceString(e))
            }
        }
    }

    /** Invokes a method on the Dart side, with no reply expected. */
    fun invoke(method: String, arguments: Any?) {
        // send is called without a reply callback, so nothing Dart returns comes back here.
        messenger.send(name, envelope(JSONObject().put("method", method).put("args", JSONObject.wrap(arguments))))
    }

    private fun envelope(json: Any): ByteBuffer = JSONMethodCodec.encode(json)
}
