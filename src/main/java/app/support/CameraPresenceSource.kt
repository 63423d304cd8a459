package app.support

import compat.CameraManagerWrapper
import java.util.concurrent.Executor

/** The source of the cameras present on the device; its list is fetched on [executor]. */
class CameraPresenceSource(@JvmField val executor: Executor) {
    /** The camera service the list is fetched from. */
    @JvmField
    var cameraManager: CameraManagerWrapper? = null

    /** The latest fetch's camera list, or its error. */
    @Volatile
    var data: List<Any?>? = null

    @Volatile
    var error: PresenceError? = null

    fun updateData(list: List<Any?>?, error: PresenceError?) {
        data = list
        this.error = error
    }
}
