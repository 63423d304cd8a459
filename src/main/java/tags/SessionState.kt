package tags

import app.session2.SessionBuffers

/**
 * The screen tag manager's session state, as the timeline controller resets it: the session's
 * buffers, the touches, events and gestures recorded since the last reset, and the tag lists the
 * reset submitted (events, touches, gestures in that order).
 */
class SessionState {
    val buffers: SessionBuffers = SessionBuffers()
    val touches: ArrayList<String> = ArrayList()
    val events: ArrayList<String> = ArrayList()
    val gestures: ArrayList<String> = ArrayList()

    /** The submitted tag lists, oldest first. */
    val submitted: MutableList<List<Any?>> = ArrayList()

    fun submit(tags: List<Any?>) {
        submitted.add(ArrayList(tags))
    }
}
