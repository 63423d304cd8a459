package app.session2

/** Whether a session is active; the background stopper marks it inactive once the stop succeeded. */
class SessionStatus(@Volatile var isActive: Boolean)
