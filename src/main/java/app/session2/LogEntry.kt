/*
 * Holds one log record and renders it as a JSON object string through toString. Platform, SDK
 * version, OS version and device model are private fields that default from constants and
 * android.os.Build, and they are seen only in that JSON.
 */
package app.session2

import android.os.Build
import org.json.JSONObject

internal data class LogEntry(
    val date: String,
    val tag: String,
    val deviceId: String,
    val logLevel: String,
    val timeline: Float,
    val screen: String,
    val group: String,
    val sessionId: String,
    val params: JSONObject,
    val time: Long,
    private val platform: Int = 1,
    private val sdkVersion: String = "3.10.0",
    private val osVersion: String = Build.VERSION.RELEASE,
    private val deviceModel: String = Build.MODEL,
    val appVersion: String,
    val bundleIdentifier: String
) {

    /**
     * Some JSON keys differ from the property names: deviceId becomes deviceID, sessionId becomes
     * sessionID and osVersion becomes os. Params is nested as a JSON object, not as a string.
     */
    override fun toString(): String {
        return JSONObject().apply {
            put("date", date)
            put("timeline", timeline)
            put("logLevel", logLevel)
            put("tag", tag)
            put("params", params)
            put("deviceID", deviceId)
            put("sessionID", sessionId)
            put("screen", screen)
            put("platform", platform)
            put("sdkVersion", sdkVersion)
            put("deviceModel", deviceModel)
            put("time", time)
            put("appVersion", appVersion)
            put("os", osVersion)
            put("bundleIdentifier", bundleIdentifier)
        }.toString()
    }
}
