package threads

import java.util.concurrent.Executor

/** Shared executors. */
object ExecutorHolder {
    /** Runs each task on the calling thread. */
    @JvmField
    val directExecutor = Executor { it.run() }
}
