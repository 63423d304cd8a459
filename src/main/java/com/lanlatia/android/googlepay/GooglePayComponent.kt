package com.lanlatia.android.googlepay

import com.lanlatia.android.core.ActionComponent
import com.lanlatia.android.core.ActionComponentProvider
import com.lanlatia.android.core.LanlatiaPaymentStatus

/**
 * Pays with Google Pay.
 */
class GooglePayComponent(override val paymentMethodType: String) : ActionComponent {
    /** Where the Google Pay payment stands, or null before Google Pay answers. */
    var status: LanlatiaPaymentStatus? = null
        private set

    /** What Google Pay returned for a paid payment, or null. */
    var paymentMethod: Any? = null
        private set

    /** Google Pay ended the payment with [status], giving [paymentMethod] when the shopper paid. */
    fun onGooglePayResult(status: LanlatiaPaymentStatus, paymentMethod: Any?) {
        this.status = status
        this.paymentMethod = paymentMethod
    }

    companion object {
        @JvmField
        val PROVIDER: ActionComponentProvider<GooglePayComponent> = object : ActionComponentProvider<GooglePayComponent> {
            override val supportedPaymentMethodTypes = listOf("GOOGLEPAY")

            override fun get() = GooglePayComponent(supportedPaymentMethodTypes.first())
        }
    }
}
