package futures

import dispatch.FutureSource
import java.util.concurrent.CompletableFuture
import java.util.concurrent.Executor

/** A future that its completer completes later; each listener runs on its executor once it is done. */
class PendingFuture(@JvmField val future: CompletableFuture<Any?>) : FutureSource {
    override fun addListener(listener: Runnable, executor: Executor) {
        future.whenComplete { _, _ -> executor.execute(listener) }
    }
}
