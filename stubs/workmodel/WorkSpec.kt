// Stand-in for WorkManager's work specification (androidx.work's WorkSpec, an AAR class).
package workmodel

import androidx.work.Data
import work.BackoffPolicy
import work.Constraints
import work.OutOfQuotaPolicy
import work.WorkInfoState

/** One request's worker, input, timing and constraints; the single-letter names are the scheduler's. */
class WorkSpec() {
    var id = ""
    var workerClassName = ""
    var inputMergerClassName: String? = null
    var state = WorkInfoState.ENQUEUED
    var input: Data = Data.EMPTY
    var output: Data = Data.EMPTY
    var initialDelay = 0L
    var intervalDuration = 0L
    var flexDuration = 0L
    var constraints = Constraints.NONE
    var runAttemptCount = 0
    var backoffPolicy = BackoffPolicy.EXPONENTIAL
    var backoffDelayDuration = 30000L
    var periodStartTime = 0L
    var minimumRetentionDuration = 0L
    var scheduleRequestedAt = -1L
    var expedited = false
    var outOfQuotaPolicy = OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST

    var e by this::input
    var j by this::constraints
    var l by this::backoffPolicy
    var m by this::backoffDelayDuration
    var q by this::expedited
    var r by this::outOfQuotaPolicy

    constructor(id: String, workerClassName: String) : this() {
        this.id = id
        this.workerClassName = workerClassName
    }

    companion object {
        /** The log tag. */
        @JvmField
        val s = "WorkSpec"
    }
}
