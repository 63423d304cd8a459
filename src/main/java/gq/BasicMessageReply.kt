package gq

/** Flutter's reply to a basic message, under the name the plugins use. */
interface BasicMessageReply {
    fun t(response: Any?)
}
