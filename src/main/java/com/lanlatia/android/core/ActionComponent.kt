package com.lanlatia.android.core

/**
 * A component that carries out one kind of payment action.
 */
interface ActionComponent {
    val paymentMethodType: String
}
