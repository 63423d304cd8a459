package tq

/** Ktor's client configuration, under the name the client code uses. */
typealias ClientConfig<T> = io.ktor.client.HttpClientConfig<T>
