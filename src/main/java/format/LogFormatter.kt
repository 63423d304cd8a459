package format

/** The debug-log entry builder, as the Sentry hub's log names it. */
typealias LogFormatter = logging.LogEntryBuilder
