package app.session2

/** Capture-time checks evaluated lazily by their users. */
internal object CaptureConfig {
    /** Whether the process lifecycle (androidx.lifecycle's ProcessLifecycleOwner) is on the class path. */
    val lifecycleCheck: () -> Boolean = {
        try {
            Class.forName("androidx.lifecycle.ProcessLifecycleOwner")
            true
        } catch (e: Throwable) {
            false
        }
    }
}
