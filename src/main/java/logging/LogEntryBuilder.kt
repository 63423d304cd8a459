package logging

import android.content.Context
import org.json.JSONObject

/**
 * Builds one debug-log entry: when it was logged, its level, its message and its metadata, and
 * with withAppInfo the app's package name.
 */
class LogEntryBuilder(private val context: Context, private val withAppInfo: Boolean) {

    fun build(message: String, level: String, metadata: Map<String, Any>?): JSONObject {
        val entry = JSONObject()
        entry.put("timestamp", System.currentTimeMillis())
        entry.put("level", level)
        entry.put("message", message)
        if (metadata != null) entry.put("metadata", JSONObject(metadata))
        if (withAppInfo) entry.put("app", context.packageName)
        return entry
    }

    /** The entry under the Sentry hub's name; its attributes' keys are read as text. */
    fun format(message: String, level: String, attributes: Map<*, *>): JSONObject =
        build(message, level, attributes.entries.associate { it.key.toString() to (it.value ?: JSONObject.NULL) })
}
