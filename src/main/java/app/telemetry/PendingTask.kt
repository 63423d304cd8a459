package app.telemetry

import com.google.android.gms.tasks.TaskCompletionSource

/** A request waiting for its answer; [completionSource] completes its task. */
class PendingTask {
    @JvmField
    val completionSource = TaskCompletionSource<Any?>()
}
