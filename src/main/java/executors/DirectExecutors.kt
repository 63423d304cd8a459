package executors

import java.util.concurrent.Executor
import threads.ExecutorHolder

/** The executor that runs each task on the calling thread. */
object DirectExecutors {
    @JvmField
    val DIRECT: Executor = ExecutorHolder.directExecutor
}
