package futures

/** Starts the work that completes a future and labels it: handed the future's completer once. */
fun interface CompleterBinder {
    fun attach(completer: FutureCompleter): Any?
}
