package app.session2

import android.content.Context
import app.session2.CrashRecoveryError as ErrorMessage
import app.callbacks.SessionRecoveryMessage as PathMessage
import app.layout.PathUtils
import app.session2.SessionLifecycle as ClockSource
import app.session2.UploadHelper as ChannelResolver
import app.session2.ConfigHolder as UploadListener
import app.upload.S3Payload as SessionHandler
import com.uxcam.screenaction.log.Verbose
import java.io.File

/**
 * Only the context is kept. The flag, resolver and listener arguments are dropped, and only the
 * single-argument constructor uses the application context.
 */
class SessionUploader2 {

    val context: Context

    constructor(context: Context, flag: Boolean) {
        this.context = context
    }

    constructor(context: Context, channelResolver: ChannelResolver, listener: UploadListener) {
        this.context = context
    }

    constructor(context: Context) {
        this.context = context.applicationContext
    }

    /**
     * Synchronously upload the recorded session files
     */
    fun upload() {
        // Any exception is logged and not rethrown. Nothing happens when there is no session file.
        try {

            val sessionFile = findSessionFile()
            if (sessionFile != null) {
                val uploader =
                        ModularFileUploader(
                                ChannelResolver(),
                                ChannelResolver(),
                                ChannelResolver(ChannelResolver()),
                                ChannelResolver(),
                                null,
                                HashUtil.getFileTracker(),
                                SessionHandler(28)
                        )
                val fileTracker = HashUtil.getFileTracker()
                // The file is tracked before the upload starts.
                fileTracker.track(sessionFile)
                uploader.upload(context, sessionFile)
            }
        } catch (e: Exception) {
            Verbose.debugE(
                    ErrorMessage(15, e),
                    Verbose.LogTag.SESSION_UPLOAD
            )
        }
    }

    companion object {

        /**
         * Returns the first matching file in the current session folder, or null if there is none.
         */
        @JvmStatic
        fun findSessionFile(): File? {
            // Without a ClockSource instance, a null name is passed to sessionPath.
            val tempName = ClockSource.instance?.let { it.state.value.targetName() }
            val sessionPath = PathUtils.sessionPath(tempName)
            if (sessionPath == null) {
                Verbose.debugW(
                        PathMessage(tempName, 5),
                        Verbose.LogTag.SESSION_UPLOAD
                )
                return null
            }
            val sessionFolder = File(sessionPath)
            if (sessionFolder.exists() && sessionFolder.isDirectory) {
                // Only the first filtered file is returned. listFiles gives no order, so with
                // several matches the choice isn't fixed.
                val fileList = sessionFolder.listFiles(FileNameFilter(1))
                if (fileList != null && fileList.isNotEmpty()) {
                    return fileList[0]
                } else {
                    return null
                }
            }
            // Reached when the path is missing or is not a directory.
            Verbose.debugW(
                    PathMessage(sessionPath, 6),
                    Verbose.LogTag.SESSION_UPLOAD
            )
            return null
        }
    }
}
