package io.sentry

import app.platform.PlatformBridge
import gq.g_2

/**
 * Kind 23: mobile_scanner's event reaches the event sink that Dart's listen handed the bridge;
 * with no listener it is dropped.
 */
class b0_2(@JvmField val kind: Int, @JvmField val target: Any?, @JvmField val value: Any?) : Runnable {
    override fun run() {
        ((target as PlatformBridge).primary as g_2?)?.success(value)
    }
}
