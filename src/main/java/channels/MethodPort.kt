package channels

import android.util.Log
import callbacks.ChannelResult
import io.flutter.plugin.common.BinaryMessenger
import java.nio.ByteBuffer

/**
 * A method channel of the engine with its own codec (JSON or the standard binary one): calls
 * from Dart reach [setHandler]'s handler, which answers through a [ChannelResult]; a handler that
 * throws answers an error with the stack trace.
 */
class MethodPort(private val messenger: BinaryMessenger, @JvmField val name: String, @JvmField val codec: Codec) {
    fun setHandler(handler: CallHandler?) {
        if (handler == null) {
            messenger.setMessageHandler(name, null)
            return
        }
        messenger.setMessageHandler(name) { message, reply ->
            val call = codec.decodeCall(message)
            try {
                handler.onMethodCall(call, ChannelResult(1, this, reply))
            } catch (e: RuntimeException) {
                Log.e("MethodChannel#$name", "Failed to handle method call", e)
                reply.reply(codec.encodeError(e.message, Log.getStackTraceString(e)))
            }
        }
    }

    /** How a channel's calls and answers are written. */
    abstract class Codec {
        abstract fun decodeCall(message: ByteBuffer): MethodCall

        abstract fun encodeSuccess(result: Any?): ByteBuffer

        abstract fun encodeError(code: String, message: String?, details: Any?, stackTrace: String?): ByteBuffer

        /** A handler's failure: code "error" with the message and the stack trace. */
        fun encodeError(message: String?, stackTrace: String?): ByteBuffer = encodeError("error", message, null, stackTrace)
    }
}
