/*
 * Hands out one shared FlutterDelegate, creating the m1_2 holder and the delegate on first use and
 * returning the same stored instance afterwards.
 */
package app.frame

import com.braintreepayments.api.m1_2
import com.uxcam.screenshot.screenshotTaker.FlutterDelegate

internal object FlutterDelegateProvider : () -> FlutterDelegate {
    override fun invoke(): FlutterDelegate {
        if (m1_2.l == null) {
            m1_2.l = m1_2(5)
        }
        val pool = m1_2.l!!
        if ((pool.i as FlutterDelegate?) == null) {
            pool.i = FlutterDelegate()
        }
        return pool.i as FlutterDelegate

    }

}
