package app.session2

/** The verify server's regions, by the key the app's UXCamServerRegion metadata names. */
enum class ServerRegion(val regionKey: String) {
    PRODUCTION("production"),
    STAGING("staging")
}

/** The verify answer's limits; unset where the server gave none (or zero). */
data class VerifyLimits(
    val maxPendingSessions: Int?,
    val maxOfflineVideos: Int?
)

typealias SessionLimits = VerifyLimits

/** What the verification client's HTTP request ended with. */
sealed class HttpResult {
    /** A 2xx answer and its body. */
    data class Success(val jsonStr: String?) : HttpResult()

    /** An answer with another status code. */
    data class Failure(val code: Int) : HttpResult()

    /** No answer: the connection or the read failed. */
    data class NetworkError(val cause: Throwable) : HttpResult()
}
