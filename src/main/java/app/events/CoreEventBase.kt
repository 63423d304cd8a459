package app.events

import com.uxcam.screenaction.log.LogMessage

/** The upload checksum's failure messages: kind 26 the file could not be opened, 27 no MD5 digest. */
class CoreEventBase(@JvmField val error: Exception, @JvmField val kind: Int) : LogMessage {
    override fun build(): String {
        val prefix = when (kind) {
            26 -> "Cannot open file for MD5: "
            else -> "MD5 digest unavailable: "
        }
        return prefix + (error.message ?: error.toString())
    }
}
