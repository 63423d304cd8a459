// Stand-in for the Stripe SDK's financial-connections image model.
package com.stripe.android.financialconnections.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** An image by its URL. */
@Serializable
class Image(@SerialName("default") val default: String? = null)
