/*
 * Writes and reads an Event as a nine-element structure: UUIDs go through UuidSerializer, the two
 * optional IDs are nullable strings, and the nested parts use their own serializers. Decoding
 * loops over element indexes in the decoder's order and records each one in a nine-bit set. It
 * builds the Event only once every bit is present.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
package lanlatia.risk

import java.util.UUID
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.throwMissingFieldException

internal object EventSerializer : KSerializer<Event> {
    /**
     * Element positions here are the indexes 0 to 8 used by serialize and deserialize, and the bit
     * for index n in the decode loop is 1 shl n; all three must change together.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.lanlatia.risk.Event") {
        element("eventId", UuidSerializer.descriptor)
        element<String?>("accountId")
        element<String?>("userId")
        element("deviceId", UuidSerializer.descriptor)
        element("sessionId", UuidSerializer.descriptor)
        element<EventCategory>("tenant")
        element<App>("app")
        element<Device>("device")
        element<EventDetails>("event")
    }

    override fun serialize(encoder: Encoder, value: Event) {
        // The anonymous function runs with the CompositeEncoder as receiver, and with(value) lets
        // the fields be named without a prefix.
        return encoder.encodeStructure(descriptor, block = fun CompositeEncoder.() {
            with(value) {
                encodeSerializableElement(descriptor, 0, UuidSerializer, eventId)
                // A null ID is passed to the encoder as a null value rather than skipped here.
                encodeNullableSerializableElement(descriptor, 1, String.serializer(), accountId)
                encodeNullableSerializableElement(descriptor, 2, String.serializer(), userId)
                encodeSerializableElement(descriptor, 3, UuidSerializer, deviceId)
                encodeSerializableElement(descriptor, 4, UuidSerializer, sessionId)
                // EventCategory and App are looked up through serializer(), while Device and
                // EventDetails are given their serializer objects directly.
                encodeSerializableElement(descriptor, 5, EventCategory.serializer(), tenant)
                encodeSerializableElement(descriptor, 6, App.serializer(), app)
                encodeSerializableElement(descriptor, 7, DeviceSerializer, device)
                encodeSerializableElement(descriptor, 8, EventDetailsSerializer, event)
            }
        })
    }

    @OptIn(InternalSerializationApi::class)
    override fun deserialize(decoder: Decoder): Event {
        // Locals start null and are filled as their elements arrive, so the order of the input
        // does not matter.
        return decoder.decodeStructure(descriptor, block = fun CompositeDecoder.(): Event {
            var eventId: UUID? = null
            var accountId: String? = null
            var userId: String? = null
            var deviceId: UUID? = null
            var sessionId: UUID? = null
            var tenant: EventCategory? = null
            var app: App? = null
            var device: Device? = null
            var event: EventDetails? = null
            // Bit set of the elements read so far
            var seen = 0

            while (true) {
                when (val index = decodeElementIndex(descriptor)) {
                    0 -> {
                        eventId = decodeSerializableElement(descriptor, index, UuidSerializer, eventId)
                        seen = seen or 0x1
                    }
                    1 -> {
                        // The nullable wrapper lets an explicit null be read back, and the element
                        // still counts as seen.
                        accountId = decodeNullableSerializableElement(descriptor, index, String.serializer().nullable, accountId)
                        seen = seen or 0x2
                    }
                    2 -> {
                        userId = decodeNullableSerializableElement(descriptor, index, String.serializer().nullable, userId)
                        seen = seen or 0x4
                    }
                    3 -> {
                        deviceId = decodeSerializableElement(descriptor, index, UuidSerializer, deviceId)
                        seen = seen or 0x8
                    }
                    4 -> {
                        sessionId = decodeSerializableElement(descriptor, index, UuidSerializer, sessionId)
                        seen = seen or 0x10
                    }
                    5 -> {
                        tenant = decodeSerializableElement(descriptor, index, EventCategory.serializer(), tenant)
                        seen = seen or 0x20
                    }
                    6 -> {
                        app = decodeSerializableElement(descriptor, index, App.serializer(), app)
                        seen = seen or 0x40
                    }
                    7 -> {
                        device = decodeSerializableElement(descriptor, index, DeviceSerializer, device)
                        seen = seen or 0x80
                    }
                    8 -> {
                        event = decodeSerializableElement(descriptor, index, EventDetailsSerializer, event)
                        seen = seen or 0x100
                    }
                    CompositeDecoder.DECODE_DONE -> break
                    else -> throw UnknownFieldException(index)
                }
            }

            // All nine bits are required, including those of the nullable IDs, so input must carry
            // accountId and userId even when they are null. For example, without userId seen is
            // 0x1fb, which is 507, not 511, and the missing field is reported.
            if (511 != (seen and 0x1ff)) {
                throwMissingFieldException(seen, 511, descriptor)
            }
            // The check above ensures that each !! operand was assigned, while the nullable IDs
            // pass through as they were read.
            return Event(eventId!!, accountId, userId, deviceId!!, sessionId!!, tenant!!, app!!, device!!, event!!)
        }
        )
    }
}
