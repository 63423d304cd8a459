package app.client

import tr.AttributeKey
import yr.TypeInfo
import zq.DefaultCapability
import kotlin.reflect.typeOf

/**
 * Attribute key under which the capabilities supported by an engine are stored.
 */
@OptIn(ExperimentalStdlibApi::class)
public val ENGINE_CAPABILITIES_KEY: AttributeKey<MutableMap<EngineCapability<*>, Any>> = AttributeKey(
    "EngineCapabilities",
    TypeInfo(
        MutableMap::class,
        try {
            // If typeOf throws, the key keeps only the MutableMap class and the Kotlin type is
            // null.
            typeOf<MutableMap<EngineCapability<*>, Any>>()
        } catch (e: Throwable) {
            null
        }
    )
)

/**
 * The set of capabilities every engine is treated as supporting.
 */
internal val DEFAULT_CAPABILITIES: Set<EngineCapability<*>> = setOf(DefaultCapability)
