package v4

import java.util.concurrent.CompletableFuture

/**
 * Completes a future once: with a value ([a]) or with an error ([b]).
 */
class CallbackCompleter(@JvmField val future: CompletableFuture<Any?> = CompletableFuture()) {
    fun a(value: Any?): Boolean = future.complete(value)

    fun b(error: Throwable): Boolean = future.completeExceptionally(error)

    // The completer's own names of the same calls.
    fun set(value: Any?): Boolean = a(value)

    fun setException(error: Throwable): Boolean = b(error)
}
