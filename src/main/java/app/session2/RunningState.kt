/*
 * Event carrying a recording session; toString shows only the session id.
 */
package app.session2

data class RunningState(@JvmField val session: SessionContext) : GestureEvent() {
    override fun toString(): String = "Running(session=" + session.id + ")"
}
