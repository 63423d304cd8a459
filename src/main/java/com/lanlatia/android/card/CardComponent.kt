package com.lanlatia.android.card

import com.lanlatia.android.core.ActionComponent
import com.lanlatia.android.core.ActionComponentProvider

/**
 * Pays with a card.
 */
class CardComponent(override val paymentMethodType: String) : ActionComponent {
    companion object {
        @JvmField
        val PROVIDER: ActionComponentProvider<CardComponent> = object : ActionComponentProvider<CardComponent> {
            override val supportedPaymentMethodTypes = listOf("CARD")

            override fun get() = CardComponent(supportedPaymentMethodTypes.first())
        }
    }
}
