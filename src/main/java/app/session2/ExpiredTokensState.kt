/*
 * Session state that carries only the reason its tokens expired.
 */
package app.session2

/**
 * 토큰 만료 상태
 */
data class ExpiredTokensState(
    val reason: String
) : BaseEntry() {
    override fun toString(): String = "ExpiredTokens(reason=$reason)"
}
