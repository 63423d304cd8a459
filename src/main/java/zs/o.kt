package zs

/** Kotlin's type reference, under the name the serializer cache uses. */
typealias o = kotlin.reflect.KType
