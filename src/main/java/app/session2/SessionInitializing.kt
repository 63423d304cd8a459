/*
 * Gesture event for a session's init phase; toString prints only the session's id.
 */
package app.session2

data class SessionInitializing(
    @JvmField val session: SessionContext,
    val phase: InitPhase
) : GestureEvent() {

    override fun toString(): String =
        "Initializing(session=" + session.id + ", phase=" + phase + ")"
}
