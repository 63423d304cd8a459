package v4

/** Completes a future once, under the name future resolvers use. */
typealias FutureCompleter = CallbackCompleter
