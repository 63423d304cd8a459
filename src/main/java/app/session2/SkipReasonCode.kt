package app.session2

/**
 * Why a screen tag request was not tagged.
 */
enum class SkipReasonCode {
    NOT_INITIALIZED,
    SESSION_INACTIVE,
    SESSION_EPOCH_MISMATCH,
    ACTIVITY_NOT_RESUMED,
    NO_WINDOW_FOCUS,
    CONFIGURATION_CHANGING,
    DEBOUNCED,
    BLANK_NAME,
    DUPLICATE_ACTIVITY,
    DUPLICATE_NAME_RECENT
}

/** The skip results' name for the same reasons (Skipped2, SkippedResult2). */
typealias SkipReason = SkipReasonCode
