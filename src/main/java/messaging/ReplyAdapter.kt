package messaging

import app.bridge2.TaggedHolder
import io.flutter.plugin.common.BinaryMessenger
import java.nio.ByteBuffer

/** Kind 0: decodes the reply to a channel's message (a TaggedHolder of kind 8) for its callback. */
class ReplyAdapter(private val kind: Int, private val channel: TaggedHolder, private val callback: ReplyCallback<Any?>) :
    BinaryMessenger.BinaryReply {
    override fun reply(reply: ByteBuffer?) {
        callback.reply((channel.tertiary as Codec).decode(reply))
    }
}
