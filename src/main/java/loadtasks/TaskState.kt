package loadtasks

/** Where a load task is in its life. */
enum class TaskState {
    PENDING,
    RUNNING,
    FINISHED,
}
