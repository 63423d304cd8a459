// Stand-in for PayPal sign-in's request headers: the client's id and JSON content.
package com.paypal.android.platform.authsdk.authcommon.network.utils

import com.paypal.android.platform.authsdk.authcommon.ClientConfig

class AuthHeaderBuilder(private val clientConfig: ClientConfig) {
    fun buildHeaderMap(): MutableMap<String, String> = mutableMapOf(
        "Content-Type" to "application/json",
        "X-PAYPAL-CLIENT-ID" to clientConfig.clientId,
    )
}
