// Stand-in for PayPal sign-in's token-to-code request and error bodies (sign-in is not rebuilt).
package com.paypal.android.platform.thirdpartytokentocode.data

import com.paypal.android.platform.thirdpartytokentocode.domain.Metadata

data class TokenToCodeApiRequest(
    val appInfo: String,
    val deviceInfo: String,
    val riskData: String?,
    val intentName: String?,
    val redirect_uri: String,
    val client_id: String,
)

data class TokenToCodeOperationErrorServerResponse401(val error: String?, val error_description: String?)

data class TokenToCodeOperationErrorServerResponseNon401(val result: ErrorResult, val metadata: Metadata?)

data class ErrorResult(val code: String?, val message: String?)
