/*
 * Writes and reads a Model as a structure of two strings, name at index 0 and brand at index 1.
 * Its decode loop accepts them in either order and fails if one is absent.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
package lanlatia.risk

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.throwMissingFieldException

internal object ModelSerializer : KSerializer<Model> {
    /**
     * The serial name and element order define the structure, and the indexes here must match the
     * calls in serialize and deserialize.
     */
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.lanlatia.risk.Device.Model") {
            element<String>("name")
            element<String>("brand")
        }

    override fun serialize(encoder: Encoder, value: Model) {
        encoder.encodeStructure(descriptor) {
            encodeStringElement(descriptor, 0, value.name)
            encodeStringElement(descriptor, 1, value.brand)
        }
    }

    @OptIn(InternalSerializationApi::class)
    override fun deserialize(decoder: Decoder): Model {
        return decoder.decodeStructure(descriptor) {
            var name: String? = null
            var brand: String? = null
            // Bit set of the elements read so far
            var seen = 0

            while (true) {
                // DECODE_DONE ends the loop; any other index throws UnknownFieldException.
                when (val index = decodeElementIndex(descriptor)) {
                    0 -> {
                        // A repeated name replaces the earlier value, because plain strings are
                        // assigned, not merged.
                        name = decodeStringElement(descriptor, index)
                        seen = seen or 1
                    }
                    1 -> {
                        brand = decodeStringElement(descriptor, index)
                        seen = seen or 2
                    }
                    CompositeDecoder.DECODE_DONE -> break
                    else -> throw UnknownFieldException(index)
                }
            }

            // For example, if only brand was read, seen is 2, and 2 and 3 is 2, not 3, so the
            // missing name is reported instead of reaching the !! below.
            if (3 != (seen and 3)) {
                throwMissingFieldException(seen, 3, descriptor)
            }
            Model(name = name!!, brand = brand!!)
        }
    }
}
