// Stand-in for kotlinx-coroutines' LimitedDispatcher (named kt.g_2 in the code): runs at most [parallelism] of its tasks at once on [b_3], each worker a runner.TaskDispatcher of type 16.
package kt

import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import runner.TaskDispatcher

class g_2(@JvmField val b_3: CoroutineDispatcher, private val parallelism: Int) : CoroutineDispatcher() {
    /** The lock under which workers are counted. */
    @JvmField
    val f = Any()

    private val queue = ConcurrentLinkedQueue<Runnable>()

    @Volatile
    @JvmField
    var runningWorkers = 0

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        queue.add(block)
        if (!tryAllocateWorker()) {
            return
        }
        val task = B() ?: return
        b.i(b_3, this, TaskDispatcher(16, task, this))
    }

    private fun tryAllocateWorker(): Boolean {
        synchronized(f) {
            if (runningWorkers >= parallelism) {
                return false
            }
            g.incrementAndGet(this)
            return true
        }
    }

    /** The next task for a worker, or null once the queue is empty and the worker is let go. */
    fun B(): Runnable? {
        while (true) {
            val task = queue.poll()
            if (task != null) {
                return task
            }
            synchronized(f) {
                g.decrementAndGet(this)
                if (queue.isEmpty()) {
                    return null
                }
                g.incrementAndGet(this)
            }
        }
    }

    companion object {
        @JvmField
        val g: AtomicIntegerFieldUpdater<g_2> = AtomicIntegerFieldUpdater.newUpdater(g_2::class.java, "runningWorkers")
    }
}
