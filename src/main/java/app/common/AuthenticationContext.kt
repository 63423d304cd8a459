/*
 * Holds an auth state, an optional public credential and a token flow type.
 */
package app.common

import app.auth.AuthTokenType

data class AuthenticationContext(
    val authState: AuthState,
    val publicCredential: String?,
    val flowName: AuthTokenType,
    )
