package tm

import android.content.pm.PackageInfo

/**
 * A browser: its package ([a]) and whether it is used through Custom Tabs ([d]).
 */
class BrowserDescriptor(packageInfo: PackageInfo, useCustomTab: Boolean) {
    @JvmField
    val a: String = packageInfo.packageName

    @JvmField
    val d: Boolean = useCustomTab
}
