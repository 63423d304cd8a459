package session

import app.session2.LogLevel

/** Takes one formatted log line of the recorder's remote log. */
interface LogSink {
    fun write(line: String, level: LogLevel)
}
