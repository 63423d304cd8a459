package app.support2

import futures.PendingFuture

/** Makes a future and hands its completer to [resolver] (CallbackToFutureAdapter.getFuture). */
object FutureAdapter {
    @JvmStatic
    fun create(resolver: v4.i_2): PendingFuture {
        val completer = v4.CallbackCompleter()
        resolver.k(completer)
        return PendingFuture(completer.future)
    }
}
