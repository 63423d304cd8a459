/*
 * Serializable customer details: name, email and string-to-string custom parameters.
 */
package chat.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.livechatinc.chatsdk.src.domain.models.CustomerInfo")
data class CustomerInfo(val name: String?, val email: String?, val customParams: Map<String, String>?)
