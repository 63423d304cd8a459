package app.telemetry

import android.content.Intent
import android.os.PowerManager

// Completes a wakeful intent: the wake lock taken when it was started is released once it is handled.
object IntentCompletion {
    const val EXTRA_WAKEFUL_INTENT = "com.google.firebase.iid.WakeLockHolder.wakefulintent"

    /** The wake lock held while wakeful intents are handled, or null when none was taken. */
    @JvmField
    var wakeLock: PowerManager.WakeLock? = null

    @JvmStatic
    fun complete(intent: Intent) {
        synchronized(this) {
            val lock = wakeLock
            // An intent is completed once: its mark is cleared before the lock is released.
            if (lock != null && intent.getBooleanExtra(EXTRA_WAKEFUL_INTENT, false)) {
                intent.putExtra(EXTRA_WAKEFUL_INTENT, false)
                if (lock.isHeld) {
                    lock.release()
                }
            }
        }
    }
}
