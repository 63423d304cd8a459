/*
 * Defines a coroutine name for call contexts and a typed attribute key for the client
 * configuration.
 */
package app.client

import kotlinx.coroutines.CoroutineName
import tq.ClientConfig
import tr.AttributeKey
import yr.TypeInfo
import kotlin.reflect.typeOf

internal val CALL_CONTEXT_KEY: CoroutineName =
    CoroutineName("call-context")

/**
 * Attribute key for the client configuration object.
 */
@OptIn(ExperimentalStdlibApi::class)
internal val CLIENT_CONFIG_KEY: AttributeKey<ClientConfig<*>> =
    AttributeKey(
        "client-config",
        TypeInfo(
            ClientConfig::class,
            try {
                typeOf<ClientConfig<*>>()
            } catch (e: Throwable) {
                // If typeOf throws, the TypeInfo keeps only the class, with a null Kotlin type.
                null
            }
        )
    )
