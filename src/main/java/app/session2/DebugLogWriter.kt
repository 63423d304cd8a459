package app.session2

import app.layout.SessionFiles
import java.io.File

/**
 * Appends debug-log entries to UXCamDebugLog.log in the running session's folder, one line each,
 * headed by the level. Nothing is written while no session runs.
 */
class DebugLogWriter {

    @Synchronized
    fun log(entry: String, level: LogLevel) {
        val sessionId = SessionLifecycle.instance?.state?.value?.targetName()
        if (sessionId.isNullOrEmpty()) return
        val folder = SessionFiles.sessionPath(sessionId)?.let(::File) ?: return
        if (!folder.exists()) folder.mkdirs()
        File(folder, "UXCamDebugLog.log").appendText("[${level.name}] $entry\n")
    }

    /** log under the Sentry hub's name. */
    fun write(line: String, level: LogLevel) = log(line, level)
}
