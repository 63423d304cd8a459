package com.lanlatia.android.card

import com.lanlatia.android.core.ActionComponent
import com.lanlatia.android.core.ActionComponentProvider

/**
 * Pays with a card.
 */
class CardComponent(override val paymentMethodType: String) : ActionComponent {
    /**
     * The card form's field that has focus ("CardNumber", "ExpiryDate", "Cvc" or "PostalCode"), or
     * null when none has.
     */
    var focusedField: String? = null
        private set

    /**
     * Focus moved in the card form: [field] gained it, or lost it when [hasFocus] is false.
     */
    fun onFieldFocusChange(field: String, hasFocus: Boolean) {
        if (hasFocus) {
            focusedField = field
        } else if (focusedField == field) {
            focusedField = null
        }
    }

    companion object {
        @JvmField
        val PROVIDER: ActionComponentProvider<CardComponent> = object : ActionComponentProvider<CardComponent> {
            override val supportedPaymentMethodTypes = listOf("CARD")

            override fun get() = CardComponent(supportedPaymentMethodTypes.first())
        }
    }
}
