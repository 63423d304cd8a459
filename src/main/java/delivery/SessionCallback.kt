package delivery

import app.session2.RecordingSession

/** Told of each stored session that is ready to upload (the batch upload pass, TaskRunnable kind 12). */
fun interface SessionCallback {
    fun onSessionReady(session: RecordingSession)
}
