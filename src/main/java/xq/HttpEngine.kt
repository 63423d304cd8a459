package xq

/** Ktor's client engine, under the name the client code uses to execute requests. */
typealias HttpEngine = io.ktor.client.engine.HttpClientEngine
