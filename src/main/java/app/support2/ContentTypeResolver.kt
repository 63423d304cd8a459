package app.support2

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.serializerOrNull
import zs.ClassDescriptor

/** The serializer of a class, found by kotlinx.serialization: its generated or built-in one, or null. */
object ContentTypeResolver {
    @OptIn(InternalSerializationApi::class)
    @JvmStatic
    fun resolve(descriptor: ClassDescriptor): KSerializer<*>? = descriptor.serializerOrNull()
}
