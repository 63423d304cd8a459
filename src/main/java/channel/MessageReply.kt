package channel

/** The reply to a message sent over a message channel (the Dart side's answer). */
fun interface MessageReply {
    fun reply(reply: Any?)
}
