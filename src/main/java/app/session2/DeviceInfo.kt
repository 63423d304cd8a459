/*
 * Immutable record of device identity and environment. Model and OS release default from
 * android.os.Build, and platform defaults to "android".
 */
package app.session2

import android.os.Build

internal data class DeviceInfo(
    val deviceId: String,
    val deviceType: String,
    val deviceModel: String = Build.MODEL,
    val osVersion: String = Build.VERSION.RELEASE,
    val platform: String = "android",
    val screenResolution: String? = null,
    val timezone: String? = null
)
