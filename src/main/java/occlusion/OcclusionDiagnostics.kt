package occlusion

import com.uxcam.screenaction.log.Verbose

/** Debug lines of the occlusion pass (blur method used, text detection errors). */
class OcclusionDiagnostics {
    fun frameCaptureException(message: String) {
        if (Verbose.verboseEnabled && Verbose.debugEnabled) {
            Verbose.logInternal("UXCam-Occlusion $message", Verbose.LogLevel.DEBUG, Verbose.LogTag.DEFAULT)
        }
    }
}
