package imaging

/** Why a capture session's configuration failed. */
enum class SessionErrorKind {
    SESSION_ERROR_SURFACE_NEEDS_RESET,
    SESSION_ERROR_UNKNOWN,
}
