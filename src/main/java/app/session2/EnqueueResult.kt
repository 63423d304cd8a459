package app.session2

/** A work request was enqueued: the scheduler's shared success. */
typealias EnqueueSuccess = core.ScheduleSuccess

/** A work request could not be enqueued: the scheduler's failure, holding the exception. */
typealias EnqueueFailure = FailureResult
