package app.codec

import channels.BinaryCallCodec
import java.nio.ByteBuffer

/**
 * The codec a basic message channel falls back to when no registrar gives one: each message is one
 * value in the engine's standard binary format; a null message is sent as no bytes. With a
 * registrar's [instances], a native instance in a message's list travels as its identifier.
 */
class FallbackCodec(val kind: Int, private val instances: app.bridge3.InstanceManager? = null) : messaging.Codec {
    override fun encode(message: Any?): ByteBuffer? =
        if (message == null) null else BinaryCallCodec.INSTANCE.encodeValue(identifiers(message))

    private fun identifiers(value: Any?): Any? =
        if (value is List<*>) value.map { identifiers(it) } else instances?.getIdentifierForStrongReference(value) ?: value

    override fun decode(message: ByteBuffer?): Any? =
        if (message == null) null else BinaryCallCodec.INSTANCE.decodeValue(message)
}
