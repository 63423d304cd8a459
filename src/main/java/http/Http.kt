package http

import java.util.concurrent.CompletableFuture

/** An HTTP call in flight. */
interface Call

/** An HTTP response: its status and body. */
class Response(@JvmField val code: Int, @JvmField val body: String?)

/** Told how a call ended. */
interface Callback {
    fun onException(exceptionPath: Call?, e: Throwable?)

    fun onResult(call: Call?, value: Response?)
}

/** A response that completes when the call ends. */
class ResponseFuture : CompletableFuture<Response?>()
