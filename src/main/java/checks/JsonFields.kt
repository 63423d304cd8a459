/*
 * Helpers that read URIs from, and write strings and objects into, JSON configuration objects.
 */
package checks

import android.net.Uri
import org.json.JSONException
import org.json.JSONObject

/** Reads and writes the URI and object fields of a JSON configuration. */
object JsonFields {
    /**
     * getString throws JSONException when the field is missing.
     */
    @JvmStatic
    @Throws(JSONException::class)
    fun getUri(name: String, json: JSONObject): Uri = Uri.parse(json.getString(name))

    @JvmStatic
    @Throws(JSONException::class)
    fun getUriIfDefined(name: String, json: JSONObject): Uri? =
        if (json.has(name) && !json.isNull(name)) getUri(name, json) else null

    @JvmStatic
    fun putString(name: String, value: String, json: JSONObject) {
        json.put(name, value)
    }

    @JvmStatic
    fun putJson(name: String, json: JSONObject, value: JSONObject) {
        json.put(name, value)
    }
}
