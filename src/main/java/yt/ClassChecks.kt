package yt

import zs.ClassDescriptor

/** Checks on a class that the serializer cache makes before it builds a serializer. */
object ClassChecks {
    /** An interface is serialized polymorphically, by the actual class of each value. */
    @JvmStatic
    fun isPolymorphic(descriptor: ClassDescriptor): Boolean = descriptor.java.isInterface
}
