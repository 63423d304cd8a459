/*
 * Serializable chat message with optional text, id, timestamp and nested author, all defaulting to
 * null.
 */
package chat.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.livechatinc.chatsdk.src.domain.models.ChatMessage")
data class ChatMessage (
    val text : String? = null,
    val id : String? = null,
    val timestamp : String? = null,
    val author : Author? = null
) {
    /**
     * Multi-line form in which the author renders through its own toString.
     */
    override fun toString(): String =
        "ChatMessage(\ntext=$text,\nid=$id,\ntimestamp=$timestamp,\nauthor=$author\n)"
}
