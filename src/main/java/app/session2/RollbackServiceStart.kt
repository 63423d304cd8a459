/*
 * Wraps one session context, labels itself with that context's local session id, and bases
 * equality and hashing on the whole context.
 */
package app.session2

internal class RollbackServiceStart(val sessionContext: SessionContext) : RecordingUtils() {
    override fun getLabel(): String {
        // Two instances can share a label yet be unequal when their contexts differ elsewhere.
        return sessionContext.localSessionId
    }
    override fun toString(): String {
        return """RollbackServiceStart(sessionContext=$sessionContext)"""
    }

    override fun hashCode(): Int {
        return sessionContext.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RollbackServiceStart) return false

        if (sessionContext != other.sessionContext) return false

        return true
    }
}
