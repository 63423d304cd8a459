package sensors

import org.json.JSONArray
import org.json.JSONObject

/** The body of a ramped sensor post: the pairing id, the readings and the ramp flag. */
object PayloadBuilder {
    @JvmStatic
    fun buildPayload(pairingId: String?, sensorData: JSONArray): JSONObject {
        val body = JSONObject()
        body.put("pairing_id", pairingId)
        body.put("s", sensorData)
        body.put("ramp", true)
        return body
    }
}
