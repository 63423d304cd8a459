package identity

import android.content.Context
import android.content.pm.PackageManager

/** Whether a package name names a package installed on the device. */
object PackageChecks {
    @JvmStatic
    fun isValid(context: Context?, packageName: String?): Boolean {
        if (context == null || packageName.isNullOrEmpty()) return false
        return try {
            context.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }
}
