package glutil

import java.util.concurrent.atomic.AtomicBoolean

/** Checks of the GL renderer's state. */
object GlChecks {
    /** Throws IllegalStateException unless the renderer's initialised flag is as expected. */
    @JvmStatic
    fun checkInitialized(initialized: AtomicBoolean, expected: Boolean) {
        if (initialized.get() != expected) {
            throw IllegalStateException(if (expected) "OpenGlRenderer is not initialized" else "OpenGlRenderer is already initialized")
        }
    }

    /** Throws IllegalStateException unless called on the GL thread. */
    @JvmStatic
    fun checkThread(glThread: Thread) {
        if (Thread.currentThread() !== glThread) {
            throw IllegalStateException("Method call must be called on the GL thread.")
        }
    }
}
