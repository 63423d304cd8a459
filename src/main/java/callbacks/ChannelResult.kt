package callbacks

import channels.MethodPort
import replies.BinaryReply
import results.ResultCallback

/**
 * The answer to one call on a [MethodPort], encoded with the port's codec and sent back once
 * through the engine's reply. Kind 1: owner is the port itself.
 */
class ChannelResult(@JvmField val kind: Int, private val owner: Any, private val reply: BinaryReply) : ResultCallback {
    private val port: MethodPort
        get() = owner as MethodPort

    override fun success(result: Any?) = reply.reply(port.codec.encodeSuccess(result))

    override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) =
        reply.reply(port.codec.encodeError(errorCode, errorMessage, errorDetails, null))

    override fun notImplemented() = reply.reply(null)
}
