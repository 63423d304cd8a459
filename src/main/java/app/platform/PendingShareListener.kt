package app.platform

import android.content.Intent
import dev.fluttercommunity.plus.share.SharePlusPendingIntent
import io.flutter.plugin.common.PluginRegistry
import java.util.concurrent.atomic.AtomicBoolean

/**
 * share_plus' pending share: [a] is the result of the share that waits for the chooser, [b] is true
 * while none waits. The chooser's activity result answers it with the target the user chose.
 */
class PendingShareListener : PluginRegistry.ActivityResultListener {
    @JvmField
    var a: fo.a_2? = null

    @JvmField
    val b = AtomicBoolean(true)

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        if (requestCode != REQUEST_CODE) {
            return false
        }
        if (b.compareAndSet(false, true)) {
            val result = a
            a = null
            result?.a(SharePlusPendingIntent.a)
        }
        return true
    }

    companion object {
        const val REQUEST_CODE = 0x5873
    }
}
