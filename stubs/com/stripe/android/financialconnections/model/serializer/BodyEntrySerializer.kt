// Stand-in for the Stripe SDK's serializer of a financial-connections body entry.
package com.stripe.android.financialconnections.model.serializer

import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.JsonObject

/** The model is not in the tree: the entry is read and written as its JSON object. */
class BodyEntrySerializer { companion object { @JvmField val INSTANCE: KSerializer<JsonObject> = JsonObject.serializer() } }
