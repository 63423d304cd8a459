package app.session2

import android.content.Context
import app.layout.SessionFiles
import java.io.File

/**
 * What waits on this device for upload, as the verify request reports it: the session folders
 * under the sessions root, those of them holding a video, and those holding a debug log. Counted
 * once, when built.
 */
class BatchLimits(context: Context) {
    val maxPendingSessions: Long
    val maxPendingVideos: Long
    val maxPendingDebugLogs: Long

    init {
        val folders = SessionFiles.rootIn(context).listFiles { file: File -> file.isDirectory }.orEmpty()
        maxPendingSessions = folders.size.toLong()
        maxPendingVideos = folders.count { folder -> folder.list()?.any(SessionFiles::isDataName) == true }.toLong()
        maxPendingDebugLogs = folders.count { File(it, "UXCamDebugLog.log").exists() }.toLong()
    }
}
