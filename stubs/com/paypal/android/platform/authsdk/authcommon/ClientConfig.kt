// Stand-in for PayPal sign-in's client configuration (sign-in is not rebuilt).
package com.paypal.android.platform.authsdk.authcommon

data class ClientConfig(
    val clientId: String,
    val redirectUri: String,
    val appInfo: Map<String, String> = emptyMap(),
    val deviceInfo: Map<String, String> = emptyMap(),
    val riskData: String? = null,
)
