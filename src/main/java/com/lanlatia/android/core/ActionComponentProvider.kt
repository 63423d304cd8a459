package com.lanlatia.android.core

/**
 * Makes the component [T] and tells which payment method types it handles.
 */
interface ActionComponentProvider<T : ActionComponent> {
    val supportedPaymentMethodTypes: List<String>

    fun canHandle(paymentMethodType: String): Boolean = paymentMethodType in supportedPaymentMethodTypes

    fun get(): T
}
