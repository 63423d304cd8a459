package app.session2

/** A session filter that was skipped, with the reason. */
data class SkippedState(val reason: String) : VerifiedSession()
