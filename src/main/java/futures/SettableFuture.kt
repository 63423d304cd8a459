package futures

import java.util.concurrent.CompletableFuture
import java.util.concurrent.Future

/** A future completed from outside: [k] sets its value; [m] takes the value of another future once that is done. */
class SettableFuture : CompletableFuture<Any?>() {
    fun k(value: Any?): Boolean = complete(value)

    fun m(other: Future<*>?): Boolean {
        if (other == null) return complete(null)
        if (isDone) return false
        Thread { runCatching { other.get() }.fold({ complete(it) }, { completeExceptionally(it.cause ?: it) }) }.start()
        return true
    }
}
