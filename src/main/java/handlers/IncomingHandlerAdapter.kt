package handlers

import app.bridge2.TaggedHolder
import io.flutter.plugin.common.BinaryMessenger
import java.nio.ByteBuffer
import messaging.Codec
import messaging.IncomingHandler
import messaging.ReplyCallback

/** Decodes a message of the channel (a TaggedHolder of kind 8) for its handler and encodes the reply. */
class IncomingHandlerAdapter(private val channel: TaggedHolder, private val handler: IncomingHandler) :
    BinaryMessenger.BinaryMessageHandler {
    override fun onMessage(message: ByteBuffer?, reply: BinaryMessenger.BinaryReply) {
        val codec = channel.tertiary as Codec
        handler.onMessage(codec.decode(message), ReplyCallback { reply.reply(codec.encode(it)) })
    }
}
