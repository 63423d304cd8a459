/*
 * Pairs a verification JSON payload with the time it was created.
 */
package app.session2

import org.json.JSONObject

internal data class CachedVerificationEntry(
    val payload: JSONObject,
    val createdAt: Long
)
