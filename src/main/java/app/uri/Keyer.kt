package app.uri

import app.request.KeyerParams

/**
 * Turns a request's data into the key of its cached image.
 */
interface Keyer {
    fun cacheKey(data: Any, options: KeyerParams): String?
}
