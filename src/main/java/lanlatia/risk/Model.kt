package lanlatia.risk

import kotlinx.serialization.Serializable

/**
 * Device model.
 */
@Serializable(ModelSerializer::class)
internal data class Model(
    /**
     * Model name.
     */
    val name: String,
    /**
     * Device brand.
     */
    val brand: String
)
