/*
 * Implements the MethodPort codec on top of Flutter's JSONMethodCodec, converting its calls to
 * channels.MethodCall and building the answer arrays.
 */
package channels

import io.flutter.plugin.common.JSONMethodCodec
import java.nio.ByteBuffer
import org.json.JSONArray
import org.json.JSONObject

/** The JSON codec of the engine's text channels: calls as {"method", "args"}, answers as arrays. */
class JsonCallCodec private constructor() : MethodPort.Codec() {
    override fun decodeCall(message: ByteBuffer): MethodCall {
        val call = JSONMethodCodec.INSTANCE.decodeMethodCall(message)
        return MethodCall(call.method, call.arguments)
    }

    override fun encodeSuccess(result: Any?): ByteBuffer = JSONMethodCodec.INSTANCE.encodeSuccessEnvelope(result)

    /**
     * Unlike Channel's error replies, the stack trace is sent as a fourth array element.
     */
    override fun encodeError(code: String, message: String?, details: Any?, stackTrace: String?): ByteBuffer =
        JSONMethodCodec.encode(
            JSONArray().put(code).put(JSONObject.wrap(message)).put(JSONObject.wrap(details)).put(JSONObject.wrap(stackTrace))
        )

    companion object {
        @JvmField
        val INSTANCE = JsonCallCodec()
    }
}
