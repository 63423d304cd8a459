// Stand-in for PayPal's cancellation callback.
package com.paypal.checkout.cancel

fun interface OnCancel {
    fun onCancel()
}
