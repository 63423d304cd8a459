package app.session2

import android.content.SharedPreferences
import org.json.JSONObject

/**
 * The cancel registry: for each cancelled local session, the code of the reason it was cancelled
 * for, kept in the preferences the service locator hands in.
 */
class PrefsHolder {
    @JvmField
    var preferences: SharedPreferences? = null

    fun readCancelledReasons(): MutableMap<String, Int> {
        val reasons = HashMap<String, Int>()
        val stored = JSONObject(preferences?.getString(CANCELLED_REASONS, null) ?: return reasons)
        for (localSessionId in stored.keys()) reasons[localSessionId] = stored.getInt(localSessionId)
        return reasons
    }

    fun writeCancelledReasons(reasons: Map<String, Int>) {
        preferences?.edit()?.putString(CANCELLED_REASONS, JSONObject(reasons).toString())?.apply()
    }

    private companion object {
        const val CANCELLED_REASONS = "cancelled_reasons"
    }
}
