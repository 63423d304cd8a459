package app.session2

/** The stop plans that the stop coroutine runs share the base of the lease events. */
typealias RecordingStopPlan = RecordingUtils
