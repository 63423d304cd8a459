package app.session2

import com.uxcam.screenaction.log.LogMessage
import java.io.IOException

/** I/O failure messages: kind 2 a checksum input that would not close, 4 an encoded sample the muxer could not write. */
class IoErrorLog(@JvmField val error: IOException, @JvmField val kind: Int) : LogMessage {
    override fun build(): String {
        val prefix = when (kind) {
            2 -> "Failed to close MD5 input stream: "
            else -> "Failed to write encoded sample: "
        }
        return prefix + (error.message ?: error.toString())
    }
}
