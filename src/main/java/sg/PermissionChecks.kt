package sg

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Process

/**
 * Permission checks.
 */
object PermissionChecks {
    // Whether the app may read the network state.
    @JvmStatic
    fun b(context: Context): Boolean {
        return context.checkPermission(Manifest.permission.ACCESS_NETWORK_STATE, Process.myPid(), Process.myUid()) ==
            PackageManager.PERMISSION_GRANTED
    }
}
