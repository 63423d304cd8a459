package gq

/** Flutter's basic message handler, under the name the plugins use. */
interface BasicMessageHandler {
    fun b(message: Any?, reply: v1.q_2)
}
