// Stand-in for PayPal sign-in's errors (sign-in is not rebuilt).
package com.paypal.android.platform.authsdk.authcommon.model

sealed class AuthenticationError(val errorMessage: String, val code: String) {
    class Network(
        errorMessage: String,
        val correlationId: String? = null,
        val throwable: Throwable? = null,
        code: String,
    ) : AuthenticationError(errorMessage, code)
}
