package session

/** The debug-log writer, as the Sentry hub's log names it. */
typealias LogSink = app.session2.DebugLogWriter
