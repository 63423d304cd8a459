// Stand-in for WorkManager itself (androidx.work, an AAR; the host schedules and runs the work).
package i8

import android.content.Context
import h8.f_2
import work.WorkRequest

/** The process's work queue: the pending request under each unique name. */
class k_2 private constructor() {
    private val uniqueWork: MutableMap<String, WorkRequest> = LinkedHashMap()

    /** Enqueues the request under the name; REPLACE drops the one pending there. */
    @Synchronized
    fun b(uniqueWorkName: String, policy: f_2, request: WorkRequest) {
        when (policy) {
            f_2.REPLACE -> uniqueWork[uniqueWorkName] = request
        }
    }

    companion object {
        private var instance: k_2? = null

        @Synchronized
        fun c(@Suppress("UNUSED_PARAMETER") context: Context): k_2 = instance ?: k_2().also { instance = it }

        /** WorkManager's own name for c, which the recorder looks up by reflection. */
        @JvmStatic
        fun getInstance(context: Context): k_2 = c(context)
    }
}
