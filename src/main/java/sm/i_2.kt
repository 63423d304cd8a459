package sm

import org.json.JSONObject

/**
 * Receives the response of a token request, or its error.
 */
fun interface i_2 {
    fun a(response: JSONObject?, error: Exception?)
}
