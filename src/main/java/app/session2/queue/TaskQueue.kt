package app.session2.queue

/**
 * The queue of screen tasks that the fragment visibility tracker enqueues and flushes; the locator
 * also hands one to the debug log's level filter and to the S3 upload handler. A queued task puts
 * its screen back as the current one (through onScreen) when it runs: once, when the queue is
 * flushed or when its submitted run comes, whichever is first.
 */
class TaskQueue {
    /** Whether a fragment change is being handled, and how many queued tasks wait for a flush. */
    class DataSystem {
        @JvmField
        var inProgress: Boolean = false

        @JvmField
        var pendingCount: Int = 0
    }

    @JvmField
    val dataSystem = DataSystem()

    /** What a task does with its screen; the owning tracker sets it. */
    @JvmField
    var onScreen: ((String) -> Unit)? = null

    private val pending = ArrayList<Runnable>()

    @Synchronized
    fun enqueue(screen: String): Runnable {
        lateinit var task: Runnable
        task = Runnable {
            val due = synchronized(this) { pending.remove(task) }
            if (due) onScreen?.invoke(screen)
        }
        pending.add(task)
        dataSystem.inProgress = true
        dataSystem.pendingCount++
        return task
    }

    /** Runs the queued tasks now, in the order they were enqueued. */
    fun flush() {
        val tasks = synchronized(this) { ArrayList(pending) }
        for (task in tasks) task.run()
    }
}
