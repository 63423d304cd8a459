package app.session2

/**
 * The session's app key is being verified; no context exists yet.
 */
data class VerifyingState(@JvmField val localSessionId: String) : GestureEvent() {
    override fun toString(): String = "Verifying(session=$localSessionId)"
}
