package app.work

import app.session2.SessionStore

/**
 * Work on the recorder's preferences. Kind 29 takes one off the count of sessions recorded on the
 * device (recorded_session_count, reported to verification), for a session removed before it got
 * a backend id; the count never goes below 0.
 */
class SessionTask(private val store: SessionStore, private val kind: Int) : Runnable {
    override fun run() {
        if (kind == 29) {
            val prefs = store.prefs ?: return
            val count = prefs.getInt("recorded_session_count", 0)
            if (count > 0) {
                prefs.edit().putInt("recorded_session_count", count - 1).apply()
            }
        }
    }
}
