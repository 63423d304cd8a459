package app.tasks

import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.TaskCompletionSource

/** Completes a task from a call's status: its result on success, else the status as the failure. */
object TaskResults {
    @JvmStatic
    fun setResultOrFail(status: Status, result: Any?, taskSource: TaskCompletionSource<*>) {
        @Suppress("UNCHECKED_CAST")
        val source = taskSource as TaskCompletionSource<Any?>
        if (status.isSuccess()) {
            source.setResult(result)
        } else {
            source.setException(Exception(status.toString()))
        }
    }
}
