package messaging

import io.flutter.plugin.common.BinaryMessenger
import java.nio.ByteBuffer
import queues.HandlerQueue

/** The engine's messenger, under the name the channel code uses. */
typealias Messenger = BinaryMessenger

fun Messenger.setHandler(channel: String, handler: BinaryMessenger.BinaryMessageHandler?) =
    setMessageHandler(channel, handler)

fun Messenger.setHandlerOnQueue(channel: String, handler: BinaryMessenger.BinaryMessageHandler?, queue: HandlerQueue) =
    setMessageHandler(channel, handler, queue)

/** Encodes and decodes a channel's messages. */
interface Codec {
    fun encode(message: Any?): ByteBuffer?

    fun decode(message: ByteBuffer?): Any?
}

/** Handles a channel's decoded message and replies once. */
fun interface IncomingHandler {
    fun onMessage(message: Any?, reply: ReplyCallback<Any?>)
}

/** Gets the decoded reply to a message. */
fun interface ReplyCallback<T> {
    fun reply(reply: T)
}
