package w

import android.content.Context
import android.content.Intent
import android.content.ServiceConnection

/**
 * Custom Tabs client.
 */
object CustomTabsClient {
    // Binds to the Custom Tabs service of the package; false when it cannot be bound.
    @JvmStatic
    fun a(context: Context, packageName: String, connection: ServiceConnection): Boolean {
        val intent = Intent("android.support.customtabs.action.CustomTabsService")
        if (packageName.isNotEmpty()) {
            intent.setPackage(packageName)
        }
        return context.bindService(intent, connection, Context.BIND_AUTO_CREATE or Context.BIND_WAIVE_PRIORITY)
    }
}
