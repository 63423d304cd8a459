/*
 * Serializable chat setup made of a required license, a group id and optional customer details.
 */
package chat.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.livechatinc.chatsdk.src.domain.models.LiveChatConfig")
data class LiveChatConfig(
    val license: String,
    val groupId: String = "0",
    val customerInfo: CustomerInfo? = null
)
