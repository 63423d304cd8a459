/*
 * Builds a server URL. buildUrl picks a ServerRegion from the app's manifest meta-data and uses
 * PRODUCTION when none matches. It takes that region's template, or the production one, then fills
 * in {region} and {subDomain}.
 */
package app.session2

import android.content.pm.PackageManager
import app.context.AppContextHolder as ContextProvider

class RegionUrlResolver(var urlsByRegion: Map<String, String> = emptyMap()) {
    fun buildUrl(region: String, subDomain: String): String {
        val regionKey = try {
            val metaData =
                ContextProvider.getContext()?.packageManager?.getApplicationInfo(
                    ContextProvider.getContext()!!.packageName,
                    PackageManager.GET_META_DATA
                )?.metaData
            metaData?.getString("UXCamServerRegion") ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            ""
        }
        val serverRegion =
            ServerRegion.values().firstOrNull { it.regionKey == regionKey } ?: ServerRegion.PRODUCTION

        val serverBaseUrl =
            urlsByRegion[serverRegion.regionKey] ?: urlsByRegion["production"]
        // The !! throws when neither template exists; a blank region becomes us, so region " " and
        // subDomain a turn {subDomain}.{region} into a.us.
        return serverBaseUrl!!
            .replace("{region}", if (region.isBlank()) "us" else region)
            .replace(
                "{subDomain}", subDomain
            )
    }
}
