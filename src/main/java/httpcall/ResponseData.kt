package httpcall

/**
 * A finished HTTP call with its whole response body in memory.
 */
class ResponseData(val owner: Any, val request: Any, val response: Any, val body: ByteArray)
