package cameras

import futures.PendingFuture

/**
 * The camera runtime's cameras (CameraX's camera repository: m0.h0_2, whose completer field e its
 * deinit resolver, CallbackAdapter kind 15, fills). On shutdown the active cameras move to
 * [releasingCameras] and [releaseFuture] completes once the last of them is released (io.sentry.b0_2
 * kind 17). All of it changes under [lock].
 */
class CameraStore : m0.h0_2() {
    @JvmField
    val lock: Any = a

    @JvmField
    val activeCameras = LinkedHashMap<Any?, ReleasableCamera>()

    @JvmField
    val releasingCameras = HashSet<ReleasableCamera>()

    @JvmField
    var releaseFuture: PendingFuture? = null
}
