package zs

/** Kotlin's class reference, under the name the serializer cache uses. */
typealias c_2 = kotlin.reflect.KClass<*>
