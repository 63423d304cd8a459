/*
 * A session state carrying the id and optional context of a session being cancelled, compared by
 * value.
 */
package app.session2

class SessionCancelling(
    val sessionId: String,
    val session: SessionContext?,
) : SessionState() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SessionCancelling) return false
        if (sessionId != other.sessionId) return false
        if (session != other.session) return false
        return true
    }

    override fun hashCode(): Int {
        var result = sessionId.hashCode()
        // A null session contributes 0, matching equals, which treats two null sessions as equal.
        result = 31 * result + (session?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Cancelling(session=$sessionId)"
    }
}
