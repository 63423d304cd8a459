package authrouting

import authresults.AuthSuccess
import com.paypal.android.platform.authsdk.authinterface.AuthenticationError

/** A sign-in request waiting on a challenge; its listener gets one success or one error. */
class PendingRequest(val requestId: String?, val listener: Listener) {
    interface Listener {
        fun onSuccess(result: AuthSuccess)

        fun onError(error: AuthenticationError)
    }
}
