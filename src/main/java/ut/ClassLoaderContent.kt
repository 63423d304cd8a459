package ut

/** kotlinx.serialization's serializer of a polymorphic base class, under the name the serializer cache uses. */
typealias ClassLoaderContent<T> = kotlinx.serialization.PolymorphicSerializer<T>
