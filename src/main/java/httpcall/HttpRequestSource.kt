package httpcall

import io.ktor.utils.io.ByteReadChannel

/**
 * An HTTP call: the client that made it ([owner]), its request and its response.
 */
interface HttpRequestSource {
    val owner: Any

    fun request(): Any

    fun response(): HttpResponseSource
}

/**
 * An HTTP response whose body is read from a channel.
 */
interface HttpResponseSource {
    fun bodyChannel(): ByteReadChannel
}
