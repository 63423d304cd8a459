package yr

/** Ktor's type information, under the name the client code uses. */
typealias TypeInfo = io.ktor.util.reflect.TypeInfo
