package measurement

/** Work scheduled for later: [scheduledTime] is when it was scheduled, 0 when nothing is pending. */
class DelayedTask(private val work: Runnable) {
    @Volatile
    @JvmField
    var scheduledTime = 0L

    fun runNow() {
        work.run()
    }
}
