/*
 * Holds app identity plus SDK version fields, which default when not given.
 */
package app.session2

internal data class AppInfo(
    val packageName: String,
    val appVersion: String,
    val buildIdentifier: String?,
    val sdkVersion: String = "3.10.0",
    val sdkVersionNumber: Int = 634,
    val frameworkType: String
)
