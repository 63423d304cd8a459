/*
 * An immutable bundle of seven values with generated equality and copy; session info and pending
 * counts may be null.
 */
package app.session2

internal data class VerificationContext(
    val environment: VerificationEnvironment,
    val deviceInfo: DeviceInfo,
    val appInfo: AppInfo,
    val sessionInfo: SessionInfo?,
    val networkStatus: NetworkState,
    val pendingCounts: PendingCounts?,
    val forceRefresh: Boolean
)
