package zs

/** Kotlin's type reference, under the name the serializer cache uses. */
typealias TypeReference = kotlin.reflect.KType
