package sm

import android.net.Uri

/**
 * A token request: the endpoints of the service ([a], whose [Endpoints.c] is the token endpoint) and
 * the form parameters sent to it.
 */
class TokenRequest(@JvmField val a: Endpoints, @JvmField val parameters: Map<String, String>) {
    class Endpoints(@JvmField val c: Uri)
}
