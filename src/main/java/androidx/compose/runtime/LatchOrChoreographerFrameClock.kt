/*
 * Gives callers frame times in one of two modes fixed by the constructor. In mode 0 a caller
 * suspends until a shared latch's flag is set, queuing its continuation in the latch's list under
 * the latch's lock. It then hands the call to the wrapped clock. In mode 1 a caller suspends until
 * a Choreographer frame runs its callback, and a cancellation handler is registered whenever the
 * caller suspends.
 */
package androidx.compose.runtime

import android.view.Choreographer

import host.PendingFrameCallback as FrameResumer
import host.FrameScheduler as UiDispatcher

import app.ui.ActionLambda as CancelHandler

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.coroutineContext

import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * [MonotonicFrameClock] with two modes picked by [a]: 0 waits for the latch in [c] and then
 * delegates to the clock in [b]; 1 posts frame callbacks to the [Choreographer] in [b].
 */
class LatchOrChoreographerFrameClock : MonotonicFrameClock {
    val a: Int
    val b: Any
    val c: Any?

    constructor(choreographer: Choreographer, dispatcher: UiDispatcher?) {
        a = 1
        b = choreographer
        c = dispatcher
    }

    constructor(clock: MonotonicFrameClock) {
        a = 0
        b = clock
        // Mode 0 starts with a new z0_2(0) latch. Frames wait until its flag is true.
        c = z0_2(0)
    }

    override suspend fun <R> withFrameNanos(onFrame: (frameTimeNanos: Long) -> R): R {
        when (a) {
            0 -> {
                val latch = c as z0_2
                // The flag is read under the same lock that guards the latch's queue. An open
                // latch skips suspension entirely.
                val open = synchronized(latch.primary!!) { latch.flag }
                if (!open) {
                    suspendCancellableCoroutine<Unit> { continuation ->
                        synchronized(latch.primary!!) {
                            (latch.secondary as ArrayList<Any?>).add(continuation)
                        }
                        continuation.invokeOnCancellation(FrameWaitCancelHandler(0, latch, continuation))
                    }
                }
                // This is reached once the latch has opened, so the wrapped clock both picks the
                // frame and runs onFrame.
                return (b as MonotonicFrameClock).withFrameNanos(onFrame)
            }
            else -> {
                val ownDispatcher = c as UiDispatcher?
                val dispatcher: UiDispatcher? = if (ownDispatcher == null) {
                    // With no dispatcher given at construction, the caller's own interceptor is
                    // used if it is a UiDispatcher; otherwise this is null.
                    coroutineContext[ContinuationInterceptor] as? UiDispatcher
                } else {
                    ownDispatcher
                }
                return suspendCancellableCoroutine { continuation ->
                    val callback = FrameResumer { continuation.resumeWith(runCatching { onFrame(it) }) }
                    // The dispatcher's shared queue is used only when it drives a Choreographer
                    // equal to this clock's.
                    if (dispatcher != null && dispatcher.choreographer == b as Choreographer) {
                        synchronized(dispatcher.lock) {
                            dispatcher.callbacks.add(callback)
                            // The frameScheduled flag makes callers share one posted
                            // frameCallback; three callers queued before a frame cause one post
                            // and leave three callbacks in the list.
                            if (!dispatcher.frameScheduled) {
                                dispatcher.frameScheduled = true
                                dispatcher.choreographer.postFrameCallback(dispatcher.frameCallback)
                            }
                        }
                        continuation.invokeOnCancellation { CancelHandler(8, dispatcher, callback).invoke(it) }
                    } else {
                        (b as Choreographer).postFrameCallback(callback)
                        // Each call on this path posts its own callback to the Choreographer.
                        continuation.invokeOnCancellation { CancelHandler(9, this, callback).invoke(it) }
                    }
                }
            }
        }
    }
}
