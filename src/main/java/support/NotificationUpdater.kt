package support

/** Brings a shown notification up to date; TaskRunnable kind 3 runs it. */
fun interface NotificationUpdater {
    fun update()
}
