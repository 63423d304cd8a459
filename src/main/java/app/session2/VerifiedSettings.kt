/*
 * Session id, recording and upload flags, optional quality and log level, and raw JSON.
 */
package app.session2

import org.json.JSONObject

data class VerifiedSettings(
    val sessionId: String?,
    val recordingEnabled: Boolean,
    val uploadEnabled: Boolean,
    val videoQuality: Int?,
    val logLevel: Int?,
    val rawSettings: JSONObject?
)
