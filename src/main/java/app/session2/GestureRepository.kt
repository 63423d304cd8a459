package app.session2

import app.support.FrameFilter
import holder.ValueHolder

/**
 * The gesture data the recording controller reads its span-based frame source from. [store] leads
 * through a holder (kind 7) to the cell of the current [GestureSnapshot], which is empty until one
 * is set; the controller then records with FrameCapturer.
 */
class GestureRepository {
    val store = ValueHolder(FrameFilter(ValueHolder(null), 7))

    /** Set once the controller records from the span source. */
    @Volatile
    var isActive = false

    fun activate() {
        isActive = true
    }
}
