package app.session2

/** One run of a queued session's upload in NameResolver, from the time it started. */
class UploadAttempt(@JvmField val startedAtMs: Long = System.currentTimeMillis())
