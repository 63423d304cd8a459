package app.session2

/**
 * The pending session cancels in UXCamPreferences, as the uploader names SessionStore (Java
 * callers name SessionStore itself).
 */
typealias PreferencesStore = SessionStore

/** Backend session id to its cancel timestamp (-2 while the cancel runs). */
@Suppress("UNCHECKED_CAST")
fun SessionStore.cancelledSessions(): Map<String, Int> = getCancelSessionIds() as Map<String, Int>

fun SessionStore.putSession(sessionId: String, cancelTs: Int) = putCancelSessionId(sessionId, cancelTs)

fun SessionStore.removeSession(sessionId: String) = removeCancelSessionId(sessionId)
