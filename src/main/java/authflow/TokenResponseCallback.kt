package authflow

/** Told the token response, or the error when there is none. */
interface TokenResponseCallback {
    fun handleTokenResponse(p0: TokenResponse?, p1: AuthorizationError?)
}
