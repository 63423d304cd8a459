package tq

/** Ktor's client, under the name the client code uses. */
typealias Client = io.ktor.client.HttpClient
