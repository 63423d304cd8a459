package app.session2

/**
 * Why a re-verification failed: no answer, a server error, or the client's request refused.
 */
enum class FailureCode { REASON_NETWORK, REASON_SERVER, REJECTED_CLIENT }

/** SessionVerifier2's names for the failure codes. */
typealias RecordingSettings = FailureCode
typealias RejectionException = FailureCode
