package app.futures

import v4.FutureCallback

/** Attaches the completer of a new future; the returned value only labels the future. */
interface FutureResolver {
    fun chainFuture(future: FutureCallback): Any
}
