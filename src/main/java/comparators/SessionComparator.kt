package comparators

import app.session2.RecordingSession

/** Orders stored sessions for the batch upload pass; kind 8: by recency, the most recent first. */
class SessionComparator(private val kind: Int) : Comparator<RecordingSession> {
    override fun compare(first: RecordingSession, second: RecordingSession): Int =
        second.createdAtMs.compareTo(first.createdAtMs)
}
