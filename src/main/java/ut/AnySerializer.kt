package ut

/** kotlinx.serialization's serializer, under the name the serializer cache uses. */
typealias AnySerializer = kotlinx.serialization.KSerializer<*>
