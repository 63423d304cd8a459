package app.session2

import android.util.Log

/**
 * One entry of the memory handler's list: binding ties a resource pool to the context whose
 * component callbacks it is registered with, so the handler can unregister and empty it.
 */
class PoolReleaser(@JvmField val binding: Binding) {

    class Binding(
        @JvmField val pool: Any?,
        @JvmField val context: Any?,
    )

    companion object {
        @JvmStatic
        fun log(message: String) {
            Log.d("MemoryPressureHandler", message)
        }
    }
}
