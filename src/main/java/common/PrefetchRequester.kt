package common

import java.util.concurrent.ExecutionException
import java.util.concurrent.Future

/** Reads a future that is already done. */
object PrefetchRequester {
    /** The future's value; its failure as ExecutionException; IllegalStateException when it is not done yet. */
    @JvmStatic
    @Throws(ExecutionException::class)
    fun getDone(future: Future<*>): Any? {
        check(future.isDone) { "Future was expected to be done: $future" }
        var interrupted = false
        try {
            while (true) {
                try {
                    return future.get()
                } catch (e: InterruptedException) {
                    interrupted = true
                }
            }
        } finally {
            if (interrupted) Thread.currentThread().interrupt()
        }
    }
}
