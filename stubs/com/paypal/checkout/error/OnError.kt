// Stand-in for PayPal's error callback and its error details.
package com.paypal.checkout.error

fun interface OnError {
    fun onError(error: ErrorInfo)
}

class ErrorInfo(val reason: String?)
