/*
 * Touch listener that passes each motion event to GestureTracker.dispatchTouchEvent, but only
 * while the ServiceLocator's user identity has an active session. On first use it builds the
 * shared ServiceLocator from m1_2.l and AppInfoSource.instance, creating either if absent.
 */
package app.session2

import android.view.MotionEvent
import android.view.View
import app.info.AppInfoSource
import com.braintreepayments.api.m1_2

internal class TouchTracker : View.OnTouchListener {
    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        // Lazily creates the shared instance (double-checked locking)
        val sdk = ServiceLocator.instance ?: synchronized(ServiceLocator::class.java) {
            ServiceLocator.instance ?: run {
                if (m1_2.l == null) {
                    m1_2.l = m1_2(5)
                }
                val client = m1_2.l!!
                if (AppInfoSource.instance == null) {
                    AppInfoSource.instance = AppInfoSource()
                }
                val appInfo = AppInfoSource.instance!!
                ServiceLocator(client, appInfo).also { ServiceLocator.instance = it }
            }
        }
        if (sdk.getUserIdentity().activeSession != null) {
            GestureTracker.dispatchTouchEvent(motionEvent)
        }
        // Returning false leaves the touch unconsumed, so the view's own handling still runs.
        return false
    }
}
