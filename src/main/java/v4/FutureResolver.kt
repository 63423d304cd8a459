package v4

/** Starts the work that completes a future; the returned value only labels the future. */
interface FutureResolver {
    fun resolve(completer: FutureCompleter): Any?
}
