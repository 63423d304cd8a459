package lanlatia.risk

import kotlinx.serialization.Serializable

/**
 * SDK information.
 */
@Serializable
internal data class Sdk(
    /**
     * SDK version.
     */
    val version: String
)
