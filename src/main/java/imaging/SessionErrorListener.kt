package imaging

/** Told when a session configuration fails, with the reason. */
fun interface SessionErrorListener {
    fun onError(setup: SessionSetup, error: SessionErrorKind)
}
