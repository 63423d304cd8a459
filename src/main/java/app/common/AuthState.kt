package app.common

/** PayPal sign-in's state, under the name the authentication context uses. */
typealias AuthState = com.paypal.android.platform.authsdk.authinterface.AuthenticationState
