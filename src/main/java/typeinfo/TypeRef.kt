package typeinfo

/** A Kotlin type. */
typealias TypeRef = kotlin.reflect.KType
