package tr

/** Ktor's attribute key, under the name the client code uses. */
typealias AttributeKey<T> = io.ktor.util.AttributeKey<T>
