package sensors

import android.content.Context
import org.json.JSONObject

/** The remote config last fetched for an environment, as stored in the "remote_config" preferences; empty when none was. */
class RemoteConfig(context: Context, environment: String) {
    @JvmField
    val json: JSONObject = context.getSharedPreferences("remote_config", Context.MODE_PRIVATE)
        .getString(environment, null)?.let { JSONObject(it) } ?: JSONObject()
}
