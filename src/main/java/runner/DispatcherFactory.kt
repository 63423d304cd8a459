package runner

import java.util.concurrent.Executor

/** The executors that a future's listeners run on. */
object DispatcherFactory {
    /** Runs each task at once, on the thread that hands it over. */
    @JvmStatic
    fun dispatcher(): Executor = Executor { it.run() }
}
