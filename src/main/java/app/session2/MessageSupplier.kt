package app.session2

import com.uxcam.screenaction.log.LogMessage

/** Upload log lines chosen by kind: kind 9 tells that a session cancelled by the backend was cleared. */
class MessageSupplier(@JvmField val kind: Int) : LogMessage {
    override fun build(): String = when (kind) {
        9 -> "Cancelled session cleared: its files and pending cancel removed"
        else -> "Upload event $kind"
    }
}
