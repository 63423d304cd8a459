/*
 * Writes and reads a Device as a two-element structure, handing os to OsSerializer and model to
 * ModelSerializer. Decoding takes the elements in whatever order the decoder reports them and
 * marks each one in a bit set. It rejects input that lacks either element before it builds the
 * Device.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
package lanlatia.risk

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.throwMissingFieldException

internal object DeviceSerializer : KSerializer<Device> {
    /**
     * Element order fixes the indexes, with os at 0 and model at 1, matching serialize and the
     * decode branches; reordering one without the others makes them disagree.
     */
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.lanlatia.risk.Device") {
            element("os", OsSerializer.descriptor)
            element("model", ModelSerializer.descriptor)
        }

    override fun serialize(encoder: Encoder, value: Device) {
        encoder.encodeStructure(descriptor) {
            encodeSerializableElement(descriptor, 0, OsSerializer, value.os)
            encodeSerializableElement(descriptor, 1, ModelSerializer, value.model)
        }
    }

    @OptIn(InternalSerializationApi::class)
    override fun deserialize(decoder: Decoder): Device {
        return decoder.decodeStructure(descriptor) {
            var os: Os? = null
            var model: Model? = null
            // Bit set of the elements read so far
            var seen = 0

            while (true) {
                // DECODE_DONE ends the loop; any other unexpected index throws
                // UnknownFieldException.
                when (val index = decodeElementIndex(descriptor)) {
                    0 -> {
                        os = decodeSerializableElement(descriptor, index, OsSerializer, os)
                        seen = seen or 1
                    }
                    1 -> {
                        model = decodeSerializableElement(descriptor, index, ModelSerializer, model)
                        seen = seen or 2
                    }
                    CompositeDecoder.DECODE_DONE -> break
                    else -> throw UnknownFieldException(index)
                }
            }

            // Both bits must be set. If only os was read, seen is 1, and 1 and 3 gives 1, not 3,
            // so the missing model is reported. After this check the !! operands cannot be null.
            if (3 != (seen and 3)) {
                throwMissingFieldException(seen, 3, descriptor)
            }
            Device(
                os = os!!,
                model = model!!
            )
        }
    }

}
