package task

/** The target-and-kind runnable under the name the screen tagging coordinator uses. */
typealias ActionRunnable = actions.ActionRunnable
