package app.session2

/**
 * The recorder's debug-log levels, least severe first.
 */
enum class LogLevel { DEBUG, INFO, WARNING, ERROR }
