package zq

import io.ktor.client.engine.HttpClientEngineCapability
import io.ktor.client.plugins.HttpTimeoutCapability

/** The capability every Ktor engine is treated as supporting: request timeouts. */
val DefaultCapability: HttpClientEngineCapability<*> = HttpTimeoutCapability
