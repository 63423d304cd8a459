/*
 * Session event holding only a local session id, whose hash and text both include a fixed success
 * value of false.
 */
package app.session2

data class NoOp(override val localSessionId: String) : SessionEvent() {
    override fun hashCode(): Int {
        return localSessionId.hashCode() * 31 + false.hashCode()
    }

    override fun toString(): String {
        return "NoOp(localSessionId=$localSessionId, success=false)"
    }
}
