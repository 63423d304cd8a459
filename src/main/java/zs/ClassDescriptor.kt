package zs

/** A class reference as the serializer caches look it up (zs.ClassReference). */
typealias ClassDescriptor = ClassReference
