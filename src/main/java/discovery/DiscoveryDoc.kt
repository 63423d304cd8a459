package discovery

import android.net.Uri
import org.json.JSONObject

/** A field the discovery document lacks. */
class MissingFieldException(val missingField: String) : Exception("Missing mandatory configuration field: $missingField")

/**
 * An OpenID provider's discovery document: the endpoints read from its JSON. Issuer and
 * authorization endpoint are required.
 */
class DiscoveryDoc(json: JSONObject?) {
    val docJson: JSONObject = json ?: throw NullPointerException("json cannot be null")

    init {
        for (field in listOf("issuer", AUTHORIZATION_ENDPOINT)) {
            if (!docJson.has(field)) {
                throw MissingFieldException(field)
            }
        }
    }

    /** The endpoint under [field], or null when the document has none. */
    fun get(field: String): Uri? = docJson.optString(field).takeIf { it.isNotEmpty() }?.let(Uri::parse)

    companion object {
        const val AUTHORIZATION_ENDPOINT = "authorization_endpoint"
        const val TOKEN_ENDPOINT = "token_endpoint"
        const val REGISTRATION_ENDPOINT = "registration_endpoint"
    }
}
