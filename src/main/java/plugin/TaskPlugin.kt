package plugin

import com.google.android.gms.tasks.Task

/** Hands a completed task's outcome to a plugin's callback. */
object TaskPlugin {
    /** The task's result, or its failure. */
    @JvmStatic
    fun forwardResult(task: Task<Any?>, callback: PluginCallback) {
        if (task.isSuccessful) {
            callback.onResult(task.result)
        } else {
            callback.onError(task.exception ?: Exception("Task failed without an exception"))
        }
    }

    /** Only that the task completed (no result), or its failure. */
    @JvmStatic
    fun forwardCompletion(task: Task<Any?>, callback: PluginCallback) {
        if (task.isSuccessful) {
            callback.onResult(null)
        } else {
            callback.onError(task.exception ?: Exception("Task failed without an exception"))
        }
    }
}
