package app.support

import android.os.Handler
import android.os.HandlerThread
import cameras.CameraStore
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService

/**
 * A camera runtime: its camera registry, the thread its scheduling handler runs on, and the
 * executor camera work runs on. Its shutdown (MultiCallbackAdapter's attach) ends with
 * DelegatingRunnable tag 16, which clears the registry, stops the executor and quits the thread.
 */
class CameraRuntime(
    @JvmField val registry: Registry,
    @JvmField val handlerThread: HandlerThread?,
    @JvmField val executor: Executor,
) {
    /** The cameras the runtime knows and the tracker of their use. */
    class Registry(@JvmField val cache: Cache, @JvmField val tracker: Tracker)

    /** The cameras by state; all four collections and the count change under [lock]. */
    class Cache {
        @JvmField val lock = Any()
        @JvmField val entries = HashMap<Any?, Any?>()
        @JvmField val pendingEntries = HashSet<Any?>()
        @JvmField val releasedEntries = HashSet<Any?>()
        @JvmField val activeEntries = HashSet<Any?>()
        @JvmField var count = 0
    }

    /** Counts the cameras in use; reset when the runtime shuts down. */
    class Tracker {
        @Volatile
        var inUse = 0

        fun reset() {
            inUse = 0
        }
    }

    /** The runtime's own executor: its service is shut down, under [lock], with the runtime. */
    class CameraExecutor(@JvmField val service: ExecutorService) : Executor {
        @JvmField val lock = Any()

        override fun execute(command: Runnable) {
            synchronized(lock) {
                service.execute(command)
            }
        }
    }

    /** The runtime's scheduled work, on its handler thread; the shutdown cancels what is pending. */
    @JvmField
    val scheduler = Scheduler(handlerThread?.looper?.let { Handler(it) })

    /** The runtime's cameras, released by its shutdown (MultiCallbackAdapter's attach). */
    @JvmField
    val repository = CameraStore()

    class Scheduler(private val handler: Handler?) {
        fun cancel() {
            handler?.removeCallbacksAndMessages(null)
        }
    }
}
