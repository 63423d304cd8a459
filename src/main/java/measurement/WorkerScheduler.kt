package measurement

import android.os.Handler
import android.os.HandlerThread

/** The measurement worker thread: tasks are posted to it, and calls that must run on it check it. */
class WorkerScheduler(name: String) {
    private val thread = HandlerThread(name).apply { start() }
    private val handler = Handler(thread.looper)

    fun post(task: Runnable) {
        handler.post(task)
    }

    fun checkOnWorkerThread() {
        check(Thread.currentThread() === thread) { "Call expected from worker thread" }
    }
}
