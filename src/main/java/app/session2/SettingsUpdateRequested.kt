/*
 * Event carrying raw and verified settings, timestamped at creation unless given.
 */
package app.session2

import org.json.JSONObject

internal data class SettingsUpdateRequested(
    val rawSettings: JSONObject,
    val verifiedSettings: VerifiedSettings,
    val timestamp: Long = System.currentTimeMillis()
) : SessionEvent()
