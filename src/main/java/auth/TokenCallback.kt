package auth

/** Gets a remembered token, or null with the error when there is none. */
interface TokenCallback {
    fun onResult(token: Token?, error: TokenError?)
}
