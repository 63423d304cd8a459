package measurement

/** A measurement component whose work runs on its worker thread once it was initialized. */
open class ThreadBoundComponent(private val scheduler: WorkerScheduler) {
    @Volatile
    private var initialized = false

    fun initialize() {
        initialized = true
    }

    fun ensureReady() {
        check(initialized) { "Not initialized" }
    }

    fun scheduler(): WorkerScheduler = scheduler
}
