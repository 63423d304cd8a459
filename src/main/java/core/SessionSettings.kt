package core

import org.json.JSONArray

/** The session filter rules of the verified session, and whether its session limit is reached. */
data class SessionFilters(
    val filtersDataSession: JSONArray?,
    val filters: JSONArray?,
    val sessionLimitReached: Boolean
)

/**
 * The verified session's upload settings (the s3 upload JSON and the mobile-data rules), built with
 * a defaults mask as the locator's settings are.
 */
typealias UploadSettings = app.session2.DataLimitConfig

/** Set once the server allowed video but the user had opted out of video recording. */
object VideoFlags {
    @Volatile
    @JvmField
    var userOptedOut = false
}

/** The device kinds with their own video preset tables. */
enum class DeviceType { MOBILE, TABLET }
