package runner

/** An action posted to run later; TaskRunnable kind 5 runs it through [execute]. */
fun interface ScheduledAction {
    fun run()

    companion object {
        @JvmStatic
        fun execute(action: ScheduledAction) = action.run()
    }
}
