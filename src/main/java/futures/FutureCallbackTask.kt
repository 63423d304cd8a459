package futures

import callbacks.ResultCallback
import com.google.common.util.concurrent.Futures
import java.util.concurrent.ExecutionException
import java.util.concurrent.Future

/** A listener of [future] (kind 0): once it is done, hands its value or its failure to [callback]. */
class FutureCallbackTask(val kind: Int, private val future: Future<*>, private val callback: ResultCallback) : Runnable {
    override fun run() {
        val value = try {
            Futures.getDone(future)
        } catch (e: ExecutionException) {
            callback.onFailure(e.cause ?: e)
            return
        }
        callback.onSuccess(value)
    }
}
