package app.input

/** A client used in a state that does not allow the call, such as after it was closed. */
class ClientStateException(message: String, val kind: Int) : IllegalStateException(message)
