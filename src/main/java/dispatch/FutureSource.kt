package dispatch

import java.util.concurrent.Executor

/** A future that runs its listeners, each on its executor, once it is done. */
interface FutureSource {
    fun addListener(listener: Runnable, executor: Executor)
}
