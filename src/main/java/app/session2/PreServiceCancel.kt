/*
 * Holds a local session id, an optional context, an optional backend id and a flag, exposes the
 * two ids as a key/value pair, and compares all four fields.
 */
package app.session2

internal class PreServiceCancel(
    val localSessionId: String,
    val sessionContext: SessionContext?,
    val backendSessionId: String?,
    val requiresVerificationAbort: Boolean
) : NamedValue() {
    /**
     * The key is null when no backend id is set, while the value is always the non-null local id.
     */
    override fun getKey(): String? = backendSessionId
    override fun getValue(): String = localSessionId
    override fun toString(): String {
        return """PreServiceCancel(localSessionId=$localSessionId, sessionContext=$sessionContext, backendSessionId=$backendSessionId, requiresVerificationAbort=$requiresVerificationAbort)"""
    }

    override fun hashCode(): Int {
        // Folds all four fields in declaration order with multiplier 31, null fields adding 0, so
        // equal instances hash alike.
        return (((localSessionId.hashCode() * 31 +
                (sessionContext?.hashCode() ?: 0)) * 31 +
                (backendSessionId?.hashCode() ?: 0)) * 31 +
                requiresVerificationAbort.hashCode())
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PreServiceCancel) return false
        return localSessionId == other.localSessionId &&
                sessionContext == other.sessionContext &&
                backendSessionId == other.backendSessionId &&
                requiresVerificationAbort == other.requiresVerificationAbort
    }
}
