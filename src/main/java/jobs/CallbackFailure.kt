package jobs

/** Wraps what a load callback threw, so that it leaves the job's runnable unchecked. */
class CallbackFailure(cause: Throwable) : RuntimeException("Unexpected exception thrown by non-Glide code", cause)
