/*
 * Serializable risk event holding a type, screen parameters and a creation time.
 */
package lanlatia.risk

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.lanlatia.risk.EventDetails")
internal data class EventDetails(
    val type: String,
    val screen: EventParams,
    @SerialName("createdAtUTC")
    val createdAtUtc: Long
)
