package app.session2

/**
 * Why a re-verification failed: no answer, a server error, or the client's request refused.
 */
enum class FailureCode { NETWORK, SERVER, CLIENT }
