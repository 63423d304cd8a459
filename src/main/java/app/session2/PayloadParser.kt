/*
 * Turns a stored JSON string into a CachedVerificationEntry, which needs a "payload" object and a
 * non-zero "created_at"; malformed JSON or any other throwable gives null.
 */
package app.session2

import android.content.Context
import org.json.JSONObject

internal class PayloadParser(context: Context) {
    val store = PreferencesStore(context, 0)

    companion object {
        @JvmStatic
        fun parsePayload(json: String): CachedVerificationEntry? {
            return try {
                val obj = JSONObject(json)
                val payloadObj = obj.optJSONObject("payload") ?: return null
                val createdAt = obj.optLong("created_at", 0L)
                // A missing created_at defaults to 0, so an entry without a timestamp is rejected
                // just like one stamped 0.
                if (createdAt == 0L) null else CachedVerificationEntry(payloadObj, createdAt)
            } catch (t: Throwable) {
                null
            }
        }
    }
}
