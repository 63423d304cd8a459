package futures

import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture

/** Helpers over listenable futures. */
object FutureHelpers {
    /** A future that completes with [future]; cancelling it leaves [future] running. */
    @JvmStatic
    fun <V> detach(future: ListenableFuture<V>): ListenableFuture<V> = Futures.nonCancellationPropagating(future)
}
