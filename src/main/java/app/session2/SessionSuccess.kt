/*
 * A success state pairing a session context with the recording session that triggered it, stamped
 * with its creation time.
 */
package app.session2

class SessionSuccess(
    val sessionContext: SessionContext,
    val trigger: RecordingSession,
) : AbstractPlaceholder() {
    /**
     * Set at construction and part of equals and hashCode, so two instances with equal arguments
     * built in different milliseconds are not equal.
     */
    val startedAt = System.currentTimeMillis()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SessionSuccess) return false
        if (sessionContext != other.sessionContext) return false
        if (startedAt != other.startedAt) return false
        if (trigger != other.trigger) return false
        return true
    }

    override fun hashCode(): Int {
        var result = sessionContext.hashCode()
        result = 31 * result + startedAt.hashCode()
        result = 31 * result + trigger.hashCode()
        return result
    }

    override fun toString(): String = "Success(sessionContext=$sessionContext, startedAt=$startedAt, trigger=$trigger)"

}
