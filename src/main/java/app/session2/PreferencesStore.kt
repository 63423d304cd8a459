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

/** The cancel registry's reasons by local session id, as SessionUploader names them. */
fun PrefsHolder.sessionMap(): MutableMap<String, Int> = readCancelledReasons()

fun PrefsHolder.saveSessionMap(sessionMap: Map<String, Int>) = writeCancelledReasons(sessionMap)

/** Records a local session as cancelled for the given reason code, one caller at a time. */
fun PrefsHolder.markCancelled(localSessionId: String, code: Int) = synchronized(PrefsHolder::class.java) {
    val reasons = readCancelledReasons()
    reasons[localSessionId] = code
    writeCancelledReasons(reasons)
}
