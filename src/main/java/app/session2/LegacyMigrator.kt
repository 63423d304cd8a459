package app.session2

import app.session2.legacy.LegacyIds
import java.io.File

/**
 * Brings session folders of the older layout into the manifest layout. Such a folder holds a
 * file "<local id>.usid" whose text is the backend session id the server gave it.
 */
class LegacyMigrator {

    /** The backend id read from the folder becomes the session's id when it has none yet. */
    fun applyMigration(ids: LegacyIds, session: RecordingSession) {
        val backendId = ids.backendId
        if (!backendId.isNullOrEmpty() && !session.hasSessionId()) {
            session.sessionId = backendId
        }
    }

    companion object {
        /**
         * The ids of the folder: the local id from the .usid file's name (the folder's name when
         * there is none) and the backend id from its text (null when absent or unreadable).
         */
        @JvmStatic
        fun readLegacyIds(dir: File): LegacyIds {
            val usid = dir.listFiles()?.firstOrNull { it.isFile && it.name.endsWith(".usid") }
                ?: return LegacyIds(dir.name, null)
            val backendId = try {
                usid.readText().trim()
            } catch (e: Exception) {
                null
            }
            return LegacyIds(usid.name.removeSuffix(".usid"), backendId)
        }
    }

    /** The camera whose open a posted recovery checks again (TaskRunnable kind 27). */
    @JvmField
    var flags: Any? = null

    /** The ids of the legacy session folder at [dir] (i3_2's clearAndMigrate). */
    fun migrate(dir: String): LegacyIds = readLegacyIds(File(dir))
}
