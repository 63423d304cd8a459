package app.core

/** Thrown when a holder cannot list its names. */
class HolderException(message: String?) : Exception(message)
