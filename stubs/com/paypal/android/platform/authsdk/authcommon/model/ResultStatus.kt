// Stand-in for PayPal sign-in's result: data or an error, with the request's correlation id.
package com.paypal.android.platform.authsdk.authcommon.model

class ResultStatus<T> private constructor(
    val data: T?,
    val error: AuthenticationError?,
    val correlationId: String?,
) {
    companion object {
        fun <T> withSuccess(data: T, correlationId: String? = null) = ResultStatus(data, null, correlationId)

        fun <T> withException(error: AuthenticationError, correlationId: String? = null) =
            ResultStatus<T>(null, error, correlationId)
    }
}
