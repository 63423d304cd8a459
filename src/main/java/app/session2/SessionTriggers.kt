package app.session2

// What started a cancel; the cancel gateway turns each into its default SessionReason.

/** The app called the cancel API. */
object ApiCallTrigger : SessionTrigger()

/** A session or video filter ruled the session out. */
object DataFilterTrigger : SessionTrigger()

/** The app was already in the background. */
object BackgroundTrigger : SessionTrigger()

/** A technical fault in the recorder. */
object TechFaultTrigger : SessionTrigger()
