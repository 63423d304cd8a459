package es

/** Kotlin's Result as a callback receives it (boxed), under the name the code uses. */
typealias Outcome = Result<*>
