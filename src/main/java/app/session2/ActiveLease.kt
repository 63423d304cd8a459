package app.session2

/**
 * The session a recorded stop plan holds while it stops it; [sessionId] is the backend's id for it
 * (null while the backend has given none).
 */
data class ActiveLease(val sessionId: String?)
