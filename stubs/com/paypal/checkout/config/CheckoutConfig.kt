// Stand-in for PayPal's checkout configuration.
package com.paypal.checkout.config

import android.app.Application
import com.paypal.checkout.createorder.CurrencyCode
import com.paypal.checkout.createorder.UserAction

enum class Environment { LIVE, SANDBOX }

class CheckoutConfig(
    val application: Application,
    val clientId: String,
    val environment: Environment,
    val currencyCode: CurrencyCode,
    val userAction: UserAction,
    val returnUrl: String,
)
