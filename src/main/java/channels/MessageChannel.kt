package channels

import kotlinx.coroutines.channels.Channel

/** A queue of messages over a coroutine channel. */
class MessageChannel(@JvmField val channel: Channel<Any?> = Channel(Channel.UNLIMITED)) {
    /** Closes the queue with [cause]; when [cancel] is set, messages still queued are dropped too. */
    fun close(cancel: Boolean, cause: Throwable?): Boolean {
        if (cancel) {
            channel.cancel(cause?.let { java.util.concurrent.CancellationException(it.message).apply { initCause(it) } })
            return true
        }
        return channel.close(cause)
    }

    /** The next message without waiting, as a channel result (see [ChannelResults]). */
    fun tryReceive(): Any? = channel.tryReceive()
}
