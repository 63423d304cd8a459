package typeinfo

/** A Kotlin class. */
typealias ClassRef = kotlin.reflect.KClass<*>
