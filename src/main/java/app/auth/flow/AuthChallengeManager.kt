package app.auth.flow

import com.paypal.android.platform.authsdk.authinterface.AuthenticationState

/** A sign-in request's challenge: the request's id and the provider whose state picks the challenge. */
class AuthChallengeManager(val authProvider: AuthProvider, val requestId: String) {
    interface AuthProvider {
        val authState: AuthenticationState
    }
}
