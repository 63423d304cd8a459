/*
 * Suspends the caller until the lifecycle reaches STARTED, returning at once if it is already
 * there. A StartedObserver is given the continuation and added as an observer, and the finally
 * block removes it whether the wait resumes, fails or is cancelled.
 */
package app.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import kotlinx.coroutines.suspendCancellableCoroutine

internal object LifecycleAwaiter {
    suspend fun awaitStarted(lifecycle: Lifecycle): Unit {
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            return
        }

        var observer: LifecycleObserver? = null
        try {
            suspendCancellableCoroutine<Unit>{ continuation ->
                val started = StartedObserver(continuation)
                observer = started
                lifecycle.addObserver(started)
            }
        } finally {
            observer?.let(lifecycle::removeObserver)
        }
    }
}
