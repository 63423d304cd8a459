package app.codec

import channels.BinaryCallCodec
import java.nio.ByteBuffer

/**
 * The codec a basic message channel falls back to when no registrar gives one: each message is one
 * value in the engine's standard binary format; a null message is sent as no bytes.
 */
class FallbackCodec(val kind: Int) : messaging.Codec {
    override fun encode(message: Any?): ByteBuffer? =
        if (message == null) null else BinaryCallCodec.INSTANCE.encodeValue(message)

    override fun decode(message: ByteBuffer?): Any? =
        if (message == null) null else BinaryCallCodec.INSTANCE.decodeValue(message)
}
