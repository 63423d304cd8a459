package observer

/** The process lifecycle observer under the name the task runner imports. */
typealias AppInBackgroundObserver = gp.AppInBackgroundObserver
