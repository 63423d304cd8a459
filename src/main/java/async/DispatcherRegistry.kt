package async

import kotlinx.coroutines.Dispatchers

/** The coroutine dispatchers, as one instance. */
class DispatcherRegistry private constructor() {
    companion object {
        @JvmField
        val INSTANCE: Dispatchers = Dispatchers
    }
}
