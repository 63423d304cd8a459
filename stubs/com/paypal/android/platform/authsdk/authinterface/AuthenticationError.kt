// Stand-in for PayPal sign-in's authentication errors (sign-in is not rebuilt).
package com.paypal.android.platform.authsdk.authinterface

sealed class AuthenticationError(val message: String?) {
    class Auth(
        val errorMessage: String?,
        val errorDescription: String?,
        val code: String,
        val reason: String?,
        val error: AuthError,
        val authInfo: Map<String, String>,
    ) : AuthenticationError(errorMessage)

    object NotImplemented : AuthenticationError("not implemented")

    enum class AuthError { AuthenticationFailure, UserCancelled }

    companion object {
        @JvmField
        val NOT_IMPLEMENTED: AuthenticationError = NotImplemented
    }
}
