/*
 * Serializable holder for one optional chat URL.
 */
package chat.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.livechatinc.chatsdk.src.domain.models.ChatWidgetUrls")
data class ChatWidgetUrls(@SerialName("chat_url") val chatUrl : String? = null)
