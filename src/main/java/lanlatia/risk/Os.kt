package lanlatia.risk

import kotlinx.serialization.Serializable

/**
 * Operating system.
 */
@Serializable(OsSerializer::class)
internal data class Os(
    /**
     * OS name.
     */
    val name: String,
    /**
     * OS version.
     */
    val version: String,
    /**
     * Country code of the current network, or empty if unknown.
     */
    val region: String,
    /**
     * Language code of the locale.
     */
    val language: String,
    /**
     * Current time zone, e.g. "Asia/Shanghai".
     */
    val timezone: String
)
