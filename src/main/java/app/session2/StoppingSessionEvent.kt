/*
 * Event for a session being stopped, carrying its id, an optional backend name and the stop
 * reason, printed compactly by toString.
 */
package app.session2

data class StoppingSessionEvent(
    @JvmField val stoppingSessionId: String,
    val backend: String?,
    val stopReason: StopReason
) : GestureEvent()
{
    override fun toString(): String {
        return "Stopping(" +
            "session=$stoppingSessionId, " +
            "backend=$backend, " +
            "reason=$stopReason)"
    }
}
