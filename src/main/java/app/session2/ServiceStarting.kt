/*
 * Service-starting event whose string form shows only the session's id.
 */
package app.session2

/**
 * State: Service is starting.
 */
data class ServiceStarting(@JvmField val session: SessionContext) : GestureEvent() {
    override fun toString(): String = "ServiceStarting(session=${session.id})"
}
