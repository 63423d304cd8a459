package ss

/** A two-argument function, under the name the serializer cache uses. */
typealias d_2 = Function2<Any?, Any?, Any?>
