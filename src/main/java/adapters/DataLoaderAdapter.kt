package adapters

import messaging.DataCallback
import messaging.MessageHandler
import messaging.QueueOptions
import tasks.DataResult
import java.nio.ByteBuffer

/**
 * The messenger that DelegatingAdapter's message methods hand on to: it keeps each channel's
 * handler and delivers messages sent on a channel to it.
 */
class DataLoaderAdapter {
    private val handlers = HashMap<String, MessageHandler>()

    fun load(channel: String, handler: MessageHandler?, queue: DataResult?) {
        if (handler == null) handlers.remove(channel) else handlers[channel] = handler
    }

    fun write(channel: String, message: ByteBuffer?, callback: DataCallback?) {
        val handler = handlers[channel]
        if (handler == null) {
            callback?.reply(null)
        } else {
            handler.onMessage(message) { callback?.reply(it) }
        }
    }

    fun fetch(options: QueueOptions) = DataResult(options.serial)
}
