// Stand-in for WorkManager's request model (androidx.work, an AAR no registry serves as a jar).
package work

import workmodel.WorkSpec
import java.util.UUID

enum class BackoffPolicy { EXPONENTIAL }

enum class NetworkType { NOT_REQUIRED, CONNECTED, UNMETERED }

enum class OutOfQuotaPolicy { RUN_AS_NON_EXPEDITED_WORK_REQUEST }

enum class WorkInfoState { ENQUEUED }

/** The content URIs whose changes start the work. */
class ContentUriTriggers {
    val triggers: MutableSet<Any> = LinkedHashSet()
}

/** What the device must offer before the work runs; the single-letter names are the scheduler's. */
class Constraints(@Suppress("UNUSED_PARAMETER") flags: Int) {
    var requiredNetworkType = NetworkType.NOT_REQUIRED
    var requiresCharging = false
    var requiresDeviceIdle = false
    var requiresBatteryNotLow = false
    var requiresStorageNotLow = false
    var triggerContentUpdateDelay = -1L
    var triggerMaxContentDelay = -1L
    var contentUriTriggers = ContentUriTriggers()

    var a by this::requiredNetworkType
    var b by this::requiresCharging
    var c by this::requiresDeviceIdle
    var d by this::requiresBatteryNotLow
    var e by this::requiresStorageNotLow
    var f by this::triggerContentUpdateDelay
    var g by this::triggerMaxContentDelay
    var h by this::contentUriTriggers

    companion object {
        @JvmField
        val NONE = Constraints(0)
    }
}

/** A built one-time request: its id, its spec and its tags. */
class WorkRequest {
    lateinit var id: UUID
    lateinit var workSpec: WorkSpec
    lateinit var tags: Set<String>
}
