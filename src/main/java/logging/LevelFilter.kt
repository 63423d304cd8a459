package logging

import app.session2.LogLevel

/** Says which log levels the recorder's remote log keeps. */
interface LevelFilter {
    fun isEnabled(level: LogLevel): Boolean
}
