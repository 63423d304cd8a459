package runner

import dispatch.FutureSource
import java.util.concurrent.Executor

/** A future that is already done with [value]: each listener runs at once, on its executor. */
class ResolvedFuture(val value: Any?) : FutureSource {
    override fun addListener(listener: Runnable, executor: Executor) {
        executor.execute(listener)
    }

    companion object {
        /** Done with null. */
        @JvmField
        val EMPTY = ResolvedFuture(null)
    }
}
