package com.lanlatia.android.googlepay

import com.lanlatia.android.core.ActionComponent
import com.lanlatia.android.core.ActionComponentProvider

/**
 * Pays with Google Pay.
 */
class GooglePayComponent(override val paymentMethodType: String) : ActionComponent {
    companion object {
        @JvmField
        val PROVIDER: ActionComponentProvider<GooglePayComponent> = object : ActionComponentProvider<GooglePayComponent> {
            override val supportedPaymentMethodTypes = listOf("GOOGLEPAY")

            override fun get() = GooglePayComponent(supportedPaymentMethodTypes.first())
        }
    }
}
