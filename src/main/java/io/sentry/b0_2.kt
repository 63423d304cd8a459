package io.sentry

import app.platform.PlatformBridge
import cameras.CameraStore
import gq.FlutterEventSink

/**
 * Kind 23: mobile_scanner's event reaches the event sink that Dart's listen handed the bridge;
 * with no listener it is dropped. Kind 17: a camera of the camera store finished its release; the
 * store's release completes when it was the last.
 */
class b0_2(@JvmField val kind: Int, @JvmField val target: Any?, @JvmField val value: Any?) : Runnable {
    override fun run() {
        if (kind == 17) {
            val store = target as CameraStore
            synchronized(store.lock) {
                store.releasingCameras.remove(value)
                if (store.releasingCameras.isEmpty()) {
                    store.e?.a(null)
                    store.e = null
                    store.releaseFuture = null
                }
            }
            return
        }
        ((target as PlatformBridge).primary as FlutterEventSink?)?.success(value)
    }
}
