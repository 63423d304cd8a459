package app.support2

/** The value a [TrackedFuture] holds once it failed: the failure's cause. */
class FailureResult(@JvmField val cause: Throwable)
