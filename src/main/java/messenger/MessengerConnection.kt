package messenger

import android.util.SparseArray

/** A connection to a messenger service: the requests waiting for an answer, by id; idle once none wait. */
class MessengerConnection {
    @JvmField
    val pending = SparseArray<PendingRequest>()

    @JvmField
    var idle = true

    @Synchronized
    fun checkIdle() {
        idle = pending.size() == 0
    }
}
