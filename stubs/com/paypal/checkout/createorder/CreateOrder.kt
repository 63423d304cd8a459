// Stand-in for PayPal's order creation: the callback names the order to check out.
package com.paypal.checkout.createorder

fun interface CreateOrder {
    fun create(createOrderActions: CreateOrderActions)
}

class CreateOrderActions {
    var orderId: String? = null

    fun set(orderId: String) {
        this.orderId = orderId
    }
}

enum class CurrencyCode { USD }

enum class UserAction { PAY_NOW }
