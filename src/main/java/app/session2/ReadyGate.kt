package app.session2

import app.dispatch.TaskRunnable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

/**
 * The first whenReady call queues its callback and starts the task once on a single background
 * thread. After completion, callers get the stored result directly on their own thread.
 */
class ReadyGate {
    val controllerFactory = SingletonFactory.VIDEO_CONTROLLER

    val executor: ExecutorService =
        Executors.newSingleThreadExecutor(NamedThreadFactory(1))

    val resultRef = AtomicReference<Any?>(null)
    val readyFlag = AtomicBoolean(false)
    val completedFlag = AtomicBoolean(false)

    val pendingCallbacks = ArrayList<(Any?) -> Unit>()
    val lock = Object()

    fun whenReady(callback: (Any?) -> Unit) {
        var shouldRunNow = true
        var shouldRunInExecutor = false
        var capturedResult: Any? = null

        synchronized(lock) {
            if (completedFlag.get()) {
                capturedResult = resultRef.get()
            } else {
                pendingCallbacks.add(callback)
                // compareAndSet lets exactly one caller submit the task. Later callers only add
                // their callback while it runs.
                if (readyFlag.compareAndSet(false, true)) {
                    shouldRunInExecutor = true
                    shouldRunNow = false
                }
            }
        }

        // Also reached when another caller already started the task and it completed meanwhile.
        if (shouldRunNow) {
            val readyCompleted = completedFlag.get()
            if (readyCompleted) {
                callback(capturedResult)
            }
        } else if (shouldRunInExecutor) {
            executor.submit(TaskRunnable(this, 11))
        }
    }

    companion object {
        @JvmField
        val emptyRef = AtomicReference<Any?>()

        /**
         * This records the tag "[ Exception ]" with the site and reason. A null exception message
         * appears as "null" in the reason.
         */
        fun reportError(methodName: String, e: Exception) {
            val eventData = HashMap<String, String>()
            val templatePosition = "[ #event# ]".replace(
                "#event#",
                "Exception"
            )

            eventData["site_of_error"] = "ScreenVideoControllerProvider"
            eventData["reason"] = "$methodName: ${e.message}"
            HashUtil.logError(templatePosition, eventData)
        }

        /** The process's one controller provider, which the session start waits on. */
        private val shared by lazy { ReadyGate() }

        @JvmStatic
        fun tracker(): ReadyGate = shared
    }

    // The session start's names: whether the controller is published, the controller, and a
    // callback for when it is.
    val ready: AtomicBoolean
        get() = completedFlag

    val current: AtomicReference<Any?>
        get() = resultRef

    fun addListener(callback: (Any?) -> Any?) = whenReady { callback(it) }
}
