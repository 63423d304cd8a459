package app.session2

import app.layout.SessionFiles
import app.session.settings.SettingsSessionHandler
import app.timeline.TimelineController
import java.io.File
import java.util.function.Consumer

/**
 * The network client's writer: it writes the session data that the client hands it into the
 * running session's data file (compressed and encrypted by the session's file handler). Nothing is
 * written while no session runs. buffer, reply and config are the event buffer, the data channel
 * and the timeline the locator builds it with.
 */
class FrameProcessor(
    @JvmField val buffer: UploadHelper,
    @JvmField val reply: ChannelReply,
    @JvmField val config: TimelineController,
) : Consumer<String> {

    @Synchronized
    override fun accept(content: String) {
        val sessionId = SessionLifecycle.instance?.state?.value?.targetName()
        if (sessionId.isNullOrEmpty()) return
        val folder = SessionFiles.sessionPath(sessionId)?.let(::File) ?: return
        if (!folder.exists()) folder.mkdirs()
        SettingsSessionHandler(folder).writeDataFile(content)
    }
}
