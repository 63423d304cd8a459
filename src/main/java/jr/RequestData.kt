package jr

/** Ktor's request data, under the name the client code uses. */
typealias RequestData = io.ktor.client.request.HttpRequestData
