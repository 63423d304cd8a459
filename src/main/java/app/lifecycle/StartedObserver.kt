package app.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * Resumes [continuation] once the lifecycle reaches STARTED, and cancels it when the lifecycle is
 * destroyed first.
 */
internal class StartedObserver(private val continuation: CancellableContinuation<Unit>) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (!continuation.isActive) return
        when (event) {
            Lifecycle.Event.ON_START -> continuation.resume(Unit)
            Lifecycle.Event.ON_DESTROY -> continuation.cancel()
            else -> {}
        }
    }
}
