package format

import android.content.Context
import android.os.Build
import org.json.JSONObject

/**
 * Formats one line of the recorder's remote log as JSON: time, level, message and its attributes;
 * with withDevice the app's package and the device's model and OS version are added.
 */
class LogFormatter(private val context: Context, private val withDevice: Boolean) {
    fun format(message: String, level: String, attributes: Map<*, *>): JSONObject {
        val line = JSONObject()
        line.put("timestamp", System.currentTimeMillis())
        line.put("level", level)
        line.put("message", message)
        for ((key, value) in attributes) {
            line.put(key.toString(), value)
        }
        if (withDevice) {
            line.put("package", context.packageName)
            line.put("device", Build.MODEL)
            line.put("os_version", Build.VERSION.RELEASE)
        }
        return line
    }
}
