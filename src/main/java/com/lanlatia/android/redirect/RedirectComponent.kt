/*
 * Provides the component for the "REDIRECT" payment method type through its PROVIDER, which builds
 * a new component on each get call.
 */
package com.lanlatia.android.redirect

import com.lanlatia.android.core.ActionComponent
import com.lanlatia.android.core.ActionComponentProvider

/**
 * Pays on a page the shopper is sent to.
 */
class RedirectComponent(override val paymentMethodType: String) : ActionComponent {
    companion object {
        @JvmField
        val PROVIDER: ActionComponentProvider<RedirectComponent> = object : ActionComponentProvider<RedirectComponent> {
            override val supportedPaymentMethodTypes = listOf("REDIRECT")

            override fun get() = RedirectComponent(supportedPaymentMethodTypes.first())
        }
    }
}
