// Stand-in for PayPal sign-in's token-to-code answer: the code and the request's metadata.
package com.paypal.android.platform.thirdpartytokentocode.domain

data class TokenToCodeData(val authCode: String?, val metadata: Metadata?)

data class Metadata(val correlationId: String?)
