package com.lanlatia.android.core

import android.app.Application

/**
 * Entry point of the payment-components SDK: holds the application and the component providers
 * registered at process start.
 */
object Lanlatia {
    @Volatile
    private var application: Application? = null

    @Volatile
    private var providers: List<ActionComponentProvider<*>> = emptyList()

    /**
     * Replaces the registered providers with [componentProviders], in the order given.
     */
    @JvmStatic
    fun initializeComponents(application: Application, componentProviders: List<ActionComponentProvider<*>>) {
        this.application = application
        this.providers = componentProviders.toList()
    }

    @JvmStatic
    fun getApplication(): Application? = application

    @JvmStatic
    fun getComponentProviders(): List<ActionComponentProvider<*>> = providers

    /**
     * The first registered provider that handles [paymentMethodType], or null when none does.
     */
    @JvmStatic
    fun getProvider(paymentMethodType: String): ActionComponentProvider<*>? =
        providers.firstOrNull { it.canHandle(paymentMethodType) }
}
