/*
 * Orders log levels; isLoggable is true for arguments at or below the receiver.
 */
package app.logging

enum class LogLevel {
    VERBOSE,
    DEBUG,
    INFO,
    WARN,
    ERROR,
    NONE;

    fun isLoggable(level: LogLevel): Boolean = level.ordinal <= this.ordinal

    companion object
}
