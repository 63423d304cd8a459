package app.session2

import android.hardware.camera2.CaptureRequest
import m0.OptionPriority

/**
 * Builds the capture request options of a camera session, each with its priority.
 */
class CaptureRequestOptionsBuilder {
    private val options = LinkedHashMap<CaptureRequest.Key<*>, Pair<Any?, OptionPriority>>()

    // Sets the option; a later value for the same key replaces the earlier one.
    fun <T> O(key: CaptureRequest.Key<T>, value: T, priority: OptionPriority) {
        options[key] = Pair(value, priority)
    }
}
