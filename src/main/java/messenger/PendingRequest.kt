package messenger

import java.util.concurrent.CompletableFuture

/** A request sent over a messenger connection, by [requestId], whose answer or failure completes [result]. */
class PendingRequest(@JvmField val requestId: Int) {
    @JvmField
    val result = CompletableFuture<Any?>()

    fun finish(answer: Any?) {
        result.complete(answer)
    }

    fun fail(cause: Exception) {
        result.completeExceptionally(cause)
    }
}
