package app.session2

import app.layout.SessionFiles
import app.session.settings.SettingsSessionHandler
import app.timeline.TimelineController
import java.io.File
import java.util.function.Consumer

/**
 * The network client's writer: it writes the session data that the client hands it into the
 * running session's data file (compressed and encrypted by the session's file handler, one for the
 * session's folder, so that every write and the archive's metadata share its cipher). Nothing is
 * written while no session runs. buffer, reply and config are the event buffer, the data channel
 * and the timeline the locator builds it with.
 */
class FrameProcessor(
    @JvmField val buffer: UploadHelper,
    @JvmField val reply: ChannelReply,
    @JvmField val config: TimelineController,
) : Consumer<String> {

    private var handler: SettingsSessionHandler? = null

    private var handlerFolder: File? = null

    @Synchronized
    override fun accept(content: String) {
        val sessionId = SessionLifecycle.instance?.state?.value?.targetName()
        if (sessionId.isNullOrEmpty()) return
        val folder = SessionFiles.sessionPath(sessionId)?.let(::File) ?: return
        if (!folder.exists()) folder.mkdirs()
        if (folder != handlerFolder) {
            handler = SettingsSessionHandler(folder)
            handlerFolder = folder
        }
        handler!!.writeDataFile(content)
    }

    /**
     * The session's files are finished (its stop): its handler packs the data with the metadata that
     * keeps its key into the session archive, which is returned; null when nothing was written there.
     */
    @Synchronized
    fun buildArchive(folder: File): File? {
        val sessionHandler = handler?.takeIf { folder == handlerFolder } ?: return null
        handler = null
        handlerFolder = null
        return sessionHandler.buildArchive()
    }
}
