// Stand-in for PayPal sign-in's challenges (sign-in is not rebuilt).
package com.paypal.android.platform.authsdk.authcommon

sealed class Challenge {
    class LoginChallenge : Challenge()
    class Biometric : Challenge()
    class OTPLogin : Challenge()
    class SplitLogin(val requestId: String?, val host: String? = null, val flowName: app.auth.AuthTokenType? = null) : Challenge()
    class PartnerAuthLLS(val requestId: String?, val host: String?, val flowName: app.auth.AuthTokenType?) : Challenge()
}
