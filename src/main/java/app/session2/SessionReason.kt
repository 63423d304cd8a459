package app.session2

/**
 * Why a session is cancelled. The code is what the cancel call, the upload store and the
 * lifecycle take; an unknown code reads back as UNKNOWN.
 */
enum class SessionReason(val code: Int) {
    UNKNOWN(0),
    API_CALL(1),
    DATA_FILTER(2),
    ALREADY_IN_BACKGROUND(3),
    TECH_FAULT(4),
}
