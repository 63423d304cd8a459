package app.session2

import java.util.concurrent.atomic.AtomicReference

/** The recorder's event hub; one per process, set up lock-free on first use. */
class UxCamEvents {
    companion object {
        @JvmField
        val instanceRef = AtomicReference<UxCamEvents?>()
    }
}

/** The recorder's handler scheduler; one per process, set up lock-free on first use. */
class HandlerScheduler {
    companion object {
        @JvmField
        val instanceRef = AtomicReference<HandlerScheduler?>()
    }
}
