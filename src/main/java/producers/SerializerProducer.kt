package producers

import typeinfo.ClassRef

/** Makes the serializer of a class with its type arguments. */
interface SerializerProducer {
    operator fun invoke(kClass: ClassRef, types: List<*>): Any?
}
