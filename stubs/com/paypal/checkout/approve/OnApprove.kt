// Stand-in for PayPal's approval callback.
package com.paypal.checkout.approve

fun interface OnApprove {
    fun onApprove(approval: Approval)
}

class Approval
