package app.client

/** Ktor's client engine. */
typealias ClientEngine = io.ktor.client.engine.HttpClientEngine

/** A capability a Ktor engine supports. */
typealias EngineCapability<T> = io.ktor.client.engine.HttpClientEngineCapability<T>
