/*
 * Carries one local session id; equality, hashing and the text form all derive from that id alone.
 */
package app.session2

internal class Skip(val localSessionId: String) : RecordingReporter() {
    override fun toString(): String {
        return """Skip(localSessionId=$localSessionId)"""
    }

    override fun hashCode(): Int {
        return localSessionId.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Skip) return false

        // The ids are compared by string content, not identity.
        if (localSessionId != other.localSessionId) return false

        return true
    }
}
