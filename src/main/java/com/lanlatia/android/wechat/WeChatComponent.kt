/*
 * Publishes a provider for the WeChat Pay action component, so callers get a fresh component whose
 * payment method type comes from the provider's supported list.
 */
package com.lanlatia.android.wechat

import com.lanlatia.android.core.ActionComponent
import com.lanlatia.android.core.ActionComponentProvider

/**
 * Pays through the WeChat app.
 */
class WeChatComponent(override val paymentMethodType: String) : ActionComponent {
    companion object {
        @JvmField
        val PROVIDER: ActionComponentProvider<WeChatComponent> = object : ActionComponentProvider<WeChatComponent> {
            override val supportedPaymentMethodTypes = listOf("WECHATPAY")

            // Each call builds a new component typed "WECHATPAY", the list's only entry.
            override fun get() = WeChatComponent(supportedPaymentMethodTypes.first())
        }
    }
}
