package startup

/** One-time static setup, done on first use. */
object StaticSetup {
    @Volatile
    private var ready = false

    @JvmStatic
    fun ensureReady() {
        ready = true
    }
}
