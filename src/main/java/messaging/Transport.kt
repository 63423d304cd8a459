package messaging

import java.nio.ByteBuffer

/** Handles the messages of one channel, replying through the callback. */
fun interface MessageHandler {
    fun onMessage(message: ByteBuffer?, reply: DataCallback)
}

/** The reply to a message (null: no answer). */
fun interface DataCallback {
    fun reply(reply: ByteBuffer?)
}

/** How a background task queue runs its messages. */
class QueueOptions(@JvmField val serial: Boolean)

/**
 * The messenger of channels: [load] sets a channel's handler (on a task queue, if given), [write]
 * sends a message (with a reply callback), [fetch] makes a task queue.
 */
interface MessageTransport {
    fun load(channel: String, handler: MessageHandler?, queue: tasks.DataResult?)

    fun load(channel: String, handler: MessageHandler?)

    fun write(channel: String, message: ByteBuffer?)

    fun write(channel: String, message: ByteBuffer?, callback: DataCallback?)

    fun fetch(options: QueueOptions): tasks.DataResult
}
