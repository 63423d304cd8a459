/*
 * Upload result reporting that backend verification for a session passed but returned no upload
 * tokens; equality and hashing depend only on sessionId.
 */
package app.session2

data class NoTokensAvailableResult(
    val sessionId: String
) : UploadResult() {
    override fun hashCode(): Int {
        return sessionId.hashCode() * 31 - 453117421
    }

    override fun toString(): String {
        return "NoTokensAvailable(sessionId=$sessionId, reason=Backend verification succeeded but did not provide upload tokens (session may be too old or rejected by policy))"
    }
}
