/*
 * Serializable model of a message author holding only an optional name.
 */
package chat.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.livechatinc.chatsdk.src.domain.models.Author")
data class Author (
    val name : String? = null
) {
    /**
     * A null name prints as name='null'.
     */
    override fun toString(): String = "Author{name='$name'}"
}
