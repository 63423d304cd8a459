package app.common

import authflow.AuthorizationError
import authflow.TokenResponse

/** Told the outcome of a token request. */
interface TokenResultListener {
    fun onResult(response: TokenResponse?, error: AuthorizationError?)
}
