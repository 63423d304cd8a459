package upload

import android.content.Context
import android.os.Handler
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONObject
import sensors.Endpoint

/**
 * Posts a sensor body as JSON to the endpoint; the response code is posted to the handler as a
 * message (what = the code, obj = the ramp flag), or -1 when the post failed.
 */
class SensorPostRequest(
    endpoint: Endpoint,
    private val body: JSONObject,
    private val ramped: Boolean,
    private val handler: Handler?,
    private val context: Context?,
) {
    @JvmField
    var client: HttpURLConnection? = URL(endpoint.url).openConnection() as HttpURLConnection

    fun send() {
        val connection = client!!
        val code = try {
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            connection.outputStream.use { it.write(body.toString().toByteArray()) }
            connection.responseCode
        } catch (e: java.io.IOException) {
            -1
        } finally {
            connection.disconnect()
        }
        handler?.let { it.sendMessage(it.obtainMessage(code, ramped)) }
    }
}
