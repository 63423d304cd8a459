package core

/** The log levels, under the name the SDK's event logging uses. */
typealias LogLevel = app.logging.LogLevel
