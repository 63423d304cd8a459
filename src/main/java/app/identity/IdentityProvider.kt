package app.identity

/** Gives the session being recorded and the user it belongs to. */
interface IdentityProvider {
    fun currentIdentity(): Identity?

    /** A session id and its user id, either unknown as null. */
    data class Identity(val sessionId: String?, val userId: String?)
}
