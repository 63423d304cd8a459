package support

import app.dispatch.TaskRunnable
import java.util.concurrent.Executor

/**
 * Runs one request at a time on [executor]. The request waiting behind the active one is
 * [pendingRequest]; when the active request ends, TaskRunnable kind 2 clears it and submits the
 * pending one under [lock].
 */
class ActivityLifecycleHelper(private val executor: Executor) {
    val lock = Any()

    var activeRequest: Runnable? = null

    var pendingRequest: Runnable? = null

    /** Makes [request] the active one and runs it; kind 2 follows when it ends, even by a throw. */
    fun submit(request: Runnable) {
        activeRequest = request
        executor.execute {
            try {
                request.run()
            } finally {
                TaskRunnable(this, 2).run()
            }
        }
    }
}
