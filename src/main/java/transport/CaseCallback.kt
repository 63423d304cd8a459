package transport

import messaging.ReplyCallback

/**
 * Kind 6: the reply to a pigeon call that returns nothing. A one-item list is success, a longer
 * one the Dart side's error (code, message, details), anything else a lost connection; the
 * outcome goes to the result callback as a Result.
 */
class CaseCallback(private val callback: (Any?) -> Any?, val kind: Int) : ReplyCallback<Any?> {
    /** An error the Dart side answered with, or the channel's connection error. */
    class ChannelError(val code: String, message: String?, val details: Any?) : RuntimeException(message)

    override fun reply(reply: Any?) {
        val outcome: Result<Unit> = if (reply is List<*>) {
            if (reply.size > 1) {
                Result.failure(ChannelError(reply[0] as String, reply[1] as String?, reply[2]))
            } else {
                Result.success(Unit)
            }
        } else {
            Result.failure(ChannelError("channel-error", "Unable to establish connection on channel.", ""))
        }
        callback(outcome)
    }
}
