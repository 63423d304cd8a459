package monitor

import java.util.concurrent.ConcurrentHashMap
import timing.TimedEntry

/** Whether the screen is busy: its [pendingRequests] (timed entries, in b_3 by key), null until the first one. */
class ActivityMonitor {
    var pendingRequests: Requests? = null

    class Requests {
        @JvmField
        val b_3: Any? = ConcurrentHashMap<Any, TimedEntry>()
    }
}
