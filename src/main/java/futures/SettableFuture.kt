package futures

import java.util.concurrent.CompletableFuture
import java.util.concurrent.Future

/**
 * A future completed from outside: [k] sets its value, [setException] its failure; [m] and
 * [setFuture] take the outcome of another future once that is done.
 */
class SettableFuture<V> : CompletableFuture<V>() {
    fun k(value: V): Boolean = complete(value)

    fun setException(cause: Throwable): Boolean = completeExceptionally(cause)

    @Suppress("UNCHECKED_CAST")
    fun m(other: Future<*>?): Boolean = if (other == null) complete(null as V) else setFuture(other as Future<out V>)

    fun setFuture(other: Future<out V>): Boolean {
        if (isDone) return false
        if (other is CompletableFuture<out V>) {
            other.whenComplete { value, cause -> if (cause != null) completeExceptionally(cause.cause ?: cause) else complete(value) }
        } else {
            Thread { runCatching { other.get() }.fold({ complete(it) }, { completeExceptionally(it.cause ?: it) }) }.start()
        }
        return true
    }
}
