package app.authsdk

import app.auth.AuthTracker

/** The PayPal sign-in session: its client, which holds the host app's tracking delegate. */
class AuthSdkSession(val client: Client) {
    interface Client {
        fun getTrackingDelegate(): AuthTracker
    }
}
