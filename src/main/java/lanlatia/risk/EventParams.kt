package lanlatia.risk

import kotlinx.serialization.Serializable

/**
 * Parameters of an event: the screen it happened on, or null when the caller gave none.
 */
@Serializable
internal data class EventParams(
    val name: String?
)
