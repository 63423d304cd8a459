// Stand-in for PayPal sign-in's challenge errors (sign-in is not rebuilt).
package com.paypal.android.platform.authsdk.authcommon

sealed class ChallengeError(val reason: Throwable?) {
    class Failure(reason: Throwable?) : ChallengeError(reason)
    class Cancelled(reason: Throwable?) : ChallengeError(reason)
    class Unsupported(reason: Throwable?) : ChallengeError(reason)
    class UserSwitchedAccount(reason: Throwable?) : ChallengeError(reason)
}
