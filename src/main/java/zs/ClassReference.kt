package zs

/** Kotlin's class reference, under the name the serializer cache uses. */
typealias ClassReference = kotlin.reflect.KClass<*>
