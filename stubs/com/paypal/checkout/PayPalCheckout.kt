// Stand-in for PayPal's native checkout SDK (payments provider, not rebuilt): keeps the config and
// callbacks; a checkout ends at once in onError, since no PayPal service is reachable from here.
package com.paypal.checkout

import com.paypal.checkout.approve.OnApprove
import com.paypal.checkout.cancel.OnCancel
import com.paypal.checkout.config.CheckoutConfig
import com.paypal.checkout.createorder.CreateOrder
import com.paypal.checkout.createorder.CreateOrderActions
import com.paypal.checkout.error.ErrorInfo
import com.paypal.checkout.error.OnError

object PayPalCheckout {
    var checkoutConfig: CheckoutConfig? = null
        private set
    private var onError: OnError? = null

    @JvmStatic
    fun setConfig(config: CheckoutConfig) {
        checkoutConfig = config
    }

    @JvmStatic
    fun registerCallbacks(onApprove: OnApprove?, onCancel: OnCancel?, onError: OnError?) {
        this.onError = onError
    }

    @JvmStatic
    fun startCheckout(createOrder: CreateOrder) {
        val actions = CreateOrderActions()
        createOrder.create(actions)
        onError?.onError(ErrorInfo("PayPal checkout is not available for order ${actions.orderId}"))
    }
}
