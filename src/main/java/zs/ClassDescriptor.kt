package zs

/** A class reference as the serializer caches look it up (zs.c_2). */
typealias ClassDescriptor = c_2
