package lanlatia.risk

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The tenant an event is reported under.
 */
@Serializable
internal enum class EventCategory {
    @SerialName("lanlatia")
    LANLATIA
}
