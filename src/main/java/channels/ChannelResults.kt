package channels

import kotlinx.coroutines.channels.ChannelResult

/** Reads the results of a channel's non-waiting calls. */
object ChannelResults {
    /** The received message, or null when the result is a failure or the channel was closed. */
    @JvmStatic
    fun getOrNull(result: Any?): Any? = (result as ChannelResult<*>).getOrNull()
}
