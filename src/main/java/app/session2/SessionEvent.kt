package app.session2

/**
 * Base of the session's outcome events (a verification failure, a stop that did nothing). They
 * also travel as stop plans, so they share that base.
 */
abstract class SessionEvent : RecordingUtils() {
    open val localSessionId: String?
        get() = null
}
