package cleanup

/** Cleanup work that was put off; TaskRunnable kind 25 performs it. */
fun interface PendingCleanup {
    fun perform()
}
