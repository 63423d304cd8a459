package hu

/**
 * HTTP request methods.
 */
enum class HttpRequestMethod {
    GET
}
