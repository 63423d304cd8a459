package sm

import android.net.Uri
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import org.json.JSONObject

/**
 * Posts a token request to its endpoint in the background and hands the JSON response, or the
 * error, to the callback.
 */
class TokenRequestTask(private val request: TokenRequest, private val callback: TokenRequestCallback) {
    fun execute() {
        Thread {
            var connection: HttpURLConnection? = null
            try {
                connection = URL((request.a.c as Uri).toString()).openConnection() as HttpURLConnection
                connection.requestMethod = "POST"
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
                val form = request.parameters.entries.joinToString("&") {
                    URLEncoder.encode(it.key, "UTF-8") + "=" + URLEncoder.encode(it.value, "UTF-8")
                }
                connection.outputStream.use { it.write(form.toByteArray(Charsets.UTF_8)) }
                val stream = if (connection.responseCode < 400) connection.inputStream else connection.errorStream
                val body = stream.bufferedReader().use { it.readText() }
                callback.a(JSONObject(body), null)
            } catch (e: Exception) {
                callback.a(null, e)
            } finally {
                connection?.disconnect()
            }
        }.start()
    }
}
