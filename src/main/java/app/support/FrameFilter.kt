package app.support

import android.util.Log
import app.helpers.BuildInfo
import app.session2.FileStateManager
import app.session2.ScreenVideoController
import app.session2.VideoData
import com.paypal.pyplcheckout.data.api.callbacks.DelegatingRunnable
import java.io.File

/**
 * An encoder's listener and the holder the recorder's parts hand around: holder is what it was
 * built for, kind says which part built it (2 the config store's screenshot source, 5 the
 * recording controller, 6 the Sentry hub's uploader). Encoders report a finished file with
 * onComplete (onFileReady is the JCodec encoder's name) and failures with onError, which the
 * recording controller's listener hands on to the controller's fallback; the recording
 * controller's finished video goes to the upload.
 */
open class FrameFilter(
    @JvmField val holder: Any?,
    @JvmField val kind: Int,
) {
    /** The holder under the recording controller's name. */
    val target: Any? get() = holder

    open fun onError(error: Exception) {
        Log.w("FrameFilter", "encoder failed (kind $kind): ${error.message}")
        if (kind == 5) (holder as app.session2.ScreenVideoController).handleEncoderFailure(error)
    }

    open fun onComplete(file: File) {
        Log.d("FrameFilter", "video file ready (kind $kind): ${file.path}, ${file.length()} bytes")
        // The recording controller's: its session's video, packed with its key into video.zip (as the
        // uploader recovers a left-over one), goes to the upload state manager (DelegatingRunnable 26).
        val session = (holder as? ScreenVideoController)?.sessionContext ?: return
        try {
            BuildInfo(file).apply { flush() }.let { (it.auxHolder as File).delete() }
            val zip = File(file.parentFile, "video.zip")
            val manager = FileStateManager.getInstance()
            manager.executor.execute(DelegatingRunnable(26, manager, VideoData(session.localSessionId, session.backendSessionId, zip, zip.length(), true, file.parentFile)))
        } catch (e: Exception) {
            Log.w("FrameFilter", "video not handed to the upload: $e")
        }
    }

    fun onFileReady(file: File) = onComplete(file)
}
