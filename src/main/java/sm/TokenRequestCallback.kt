package sm

import org.json.JSONObject

/**
 * Receives the response of a token request, or its error.
 */
fun interface TokenRequestCallback {
    fun a(response: JSONObject?, error: Exception?)
}
