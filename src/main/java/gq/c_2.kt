package gq

/** Flutter's reply to a basic message, under the name the plugins use. */
interface c_2 {
    fun t(response: Any?)
}
