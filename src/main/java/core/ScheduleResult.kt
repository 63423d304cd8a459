package core

import app.session2.FailureResult
import app.session2.RecordingUtils

/**
 * The outcome of scheduling a session upload: ScheduleSuccess or ScheduleFailure (the recorder's
 * FailureResult, holding the exception).
 */
typealias ScheduleResult = RecordingUtils

/** The upload could not be scheduled. */
typealias ScheduleFailure = FailureResult

/** The upload was scheduled; one shared instance. */
object ScheduleSuccess : RecordingUtils() {
    @JvmField
    val instance: ScheduleSuccess = this

    override fun toString(): String = "Success"
}
