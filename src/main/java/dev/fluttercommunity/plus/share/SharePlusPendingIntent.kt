package dev.fluttercommunity.plus.share

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent

/**
 * Receives the chooser's report of the target the user picked; [a] keeps it as text until the
 * chooser's activity result hands it to the waiting share.
 */
class SharePlusPendingIntent : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        @Suppress("DEPRECATION")
        val chosen = intent.getParcelableExtra<ComponentName>(Intent.EXTRA_CHOSEN_COMPONENT)
        a = chosen?.flattenToString() ?: ""
    }

    companion object {
        @JvmField
        var a: String = ""
    }
}
