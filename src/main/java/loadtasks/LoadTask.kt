package loadtasks

import java.util.concurrent.atomic.AtomicBoolean

/** One background load of a [loader], cancelled through [cancelled]; [state] says where it is. */
class LoadTask(@JvmField val loader: Loader) {
    @JvmField
    val cancelled = AtomicBoolean()

    @Volatile
    @JvmField
    var state = TaskState.PENDING

    /**
     * A loader of data for [liveData]: its current task, the cancelled task it waits on before the
     * next starts, and the task waiting to start.
     */
    class Loader(@JvmField val liveData: Any?) {
        @JvmField
        var currentTask: LoadTask? = null

        @JvmField
        var cancellingTask: LoadTask? = null

        @JvmField
        var pendingTask: LoadTask? = null

        @JvmField
        var abandoned = false

        /** Makes the waiting task current, once no cancelled task is still finishing. */
        fun executePendingTask() {
            if (cancellingTask == null && pendingTask != null) {
                currentTask = pendingTask
                pendingTask = null
                currentTask!!.state = TaskState.RUNNING
            }
        }
    }
}
