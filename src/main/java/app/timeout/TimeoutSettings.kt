package app.timeout

/** A client's timeouts in ms: connecting, and reading or writing the socket (null: unchanged). */
class TimeoutSettings(val primaryTimeoutMillis: Long?, val ioTimeoutMillis: Long?)
