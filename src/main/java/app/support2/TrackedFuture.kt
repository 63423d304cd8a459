package app.support2

import java.util.concurrent.CancellationException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutionException
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

/**
 * A future completed once, by [set] or [setException]; [value] is its result, or a [FailureResult]
 * when it failed, and null while it is pending.
 */
open class TrackedFuture : Future<Any?> {
    @Volatile
    @JvmField
    var value: Any? = null

    private val done = CountDownLatch(1)

    fun set(result: Any?): Boolean = complete(result)

    fun setException(cause: Throwable): Boolean = complete(FailureResult(cause))

    private fun complete(result: Any?): Boolean = synchronized(this) {
        if (done.count == 0L) return false
        value = result
        done.countDown()
        true
    }

    override fun isDone(): Boolean = done.count == 0L

    override fun isCancelled(): Boolean = value is CancellationException

    override fun cancel(mayInterruptIfRunning: Boolean): Boolean = complete(CancellationException())

    override fun get(): Any? {
        done.await()
        return result()
    }

    override fun get(timeout: Long, unit: TimeUnit): Any? {
        if (!done.await(timeout, unit)) throw TimeoutException()
        return result()
    }

    private fun result(): Any? {
        val result = value
        if (result is FailureResult) throw ExecutionException(result.cause)
        if (result is CancellationException) throw result
        return result
    }
}
