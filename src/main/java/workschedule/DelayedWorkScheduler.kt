package workschedule

import workdata.WorkSpec

/** Schedules work once its delay has passed, handing it to the [immediateScheduler]. */
class DelayedWorkScheduler(@JvmField val immediateScheduler: Scheduler) {
    /** What delayed work is handed to once due. */
    fun interface Scheduler {
        fun schedule(vararg workSpecs: WorkSpec)
    }

    companion object {
        const val TAG = "DelayedWorkTracker"
    }
}
