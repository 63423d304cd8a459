/*
 * Writes and reads an Os as a structure of five strings: name, version, region, language and
 * timezone, at indexes 0 to 4. Serialization writes every field, an empty region included.
 * Decoding takes the fields in any order and marks each in a five-bit set. It builds the Os only
 * when all five have arrived.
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

internal object OsSerializer : KSerializer<Os> {
    /**
     * Descriptor order sets the indexes shared by serialize and the decode branches, so a new
     * element needs a new index, a new bit and a wider mask.
     */
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.lanlatia.risk.Device.Os") {
            element<String>("name")
            element<String>("version")
            element<String>("region")
            element<String>("language")
            element<String>("timezone")
        }

    override fun serialize(encoder: Encoder, value: Os) {
        encoder.encodeStructure(descriptor) {
            encodeStringElement(descriptor, 0, value.name)
            encodeStringElement(descriptor, 1, value.version)
            // An empty region is still written, so it round-trips as an empty string rather than a
            // missing field.
            encodeStringElement(descriptor, 2, value.region)
            encodeStringElement(descriptor, 3, value.language)
            encodeStringElement(descriptor, 4, value.timezone)
        }
    }

    @OptIn(InternalSerializationApi::class)
    override fun deserialize(decoder: Decoder): Os {
        // Locals hold null until their element is read, which lets the final check tell absent
        // fields apart.
        return decoder.decodeStructure(descriptor) {
            var name: String? = null
            var version: String? = null
            var region: String? = null
            var language: String? = null
            var timezone: String? = null
            // Bit set of the elements read so far
            var seen = 0

            while (true) {
                when (val index = decodeElementIndex(descriptor)) {
                    0 -> {
                        name = decodeStringElement(descriptor, index)
                        seen = seen or 0x1
                    }
                    1 -> {
                        version = decodeStringElement(descriptor, index)
                        seen = seen or 0x2
                    }
                    2 -> {
                        region = decodeStringElement(descriptor, index)
                        seen = seen or 0x4
                    }
                    3 -> {
                        language = decodeStringElement(descriptor, index)
                        seen = seen or 0x8
                    }
                    4 -> {
                        timezone = decodeStringElement(descriptor, index)
                        seen = seen or 0x10
                    }
                    // DECODE_DONE ends the loop; any other index throws UnknownFieldException.
                    CompositeDecoder.DECODE_DONE -> break
                    else -> throw UnknownFieldException(index)
                }
            }

            // 0x1f is 31, one bit per field. For example, with timezone absent seen is 0x0f, which
            // is 15; 15 differs from 31, so the missing timezone is reported rather than hitting a
            // !! below.
            if (31 != (seen and 0x1f)) {
                throwMissingFieldException(seen, 31, descriptor)
            }
            Os(
                name = name!!,
                version = version!!,
                region = region!!,
                language = language!!,
                timezone = timezone!!
            )
        }
    }
}
