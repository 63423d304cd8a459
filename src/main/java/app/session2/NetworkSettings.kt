package app.session2

/**
 * The network rules the upload worker's constraints follow: the verified session's upload network
 * (0 any network, 1 Wi-Fi only, 2 mobile data within a limit) and whether a forced upload lets
 * mobile data in.
 */
class NetworkSettings(
    @JvmField val networkMode: Int,
    @JvmField val allowMobileData: Boolean,
) {
    val allowAnyNetwork: Boolean
        get() = networkMode == 0
}
