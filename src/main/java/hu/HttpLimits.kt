package hu

/**
 * Limits of the SDK's HTTP requests: timeouts in milliseconds and the read buffer in bytes.
 */
enum class HttpLimits(private val value: Int) {
    HTTP_READ_TIMEOUT(10000),
    HTTP_CONNECT_TIMEOUT(10000),
    READ_BYTE(1024);

    fun a(): Int = value
}
