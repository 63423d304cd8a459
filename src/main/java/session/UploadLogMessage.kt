package session

import com.uxcam.screenaction.log.LogMessage

/** The upload flow's log lines, by [kind]. */
class UploadLogMessage(val kind: Int) : LogMessage {
    override fun build(): String = when (kind) {
        2 -> "[UPLOAD-FLOW] Video upload skipped: the local session id is empty"
        else -> "[UPLOAD-FLOW] upload step $kind"
    }
}
