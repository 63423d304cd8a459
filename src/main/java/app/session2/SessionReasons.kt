package app.session2

/** The two initialisation phases after verification: the session context, then the activity. */
enum class InitPhase { CONTEXT, ACTIVITY }

/** Why a session stopped. */
enum class StopReason { BACKGROUND, CANCELLED, UNKNOWN }

/**
 * Why a session failed. The lifecycle reads the declaration order: a session failed for the
 * reasons at positions 0, 3, 4 and 6 may start again when the app returns to the foreground.
 */
enum class FailureReason {
    NETWORK_ERROR,
    PRECONDITION_FAILED,
    SDK_DISABLED,
    TIMEOUT,
    INTERNAL_ERROR,
    PERMISSION_DENIED,
    UNKNOWN
}
