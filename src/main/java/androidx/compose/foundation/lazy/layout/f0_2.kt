/*
 * Effect body that h0_2 hands to DisposableEffect: each run builds an ActivityObserver from the
 * provider, scheduler and view holder, stores it in prefetchState.c, and returns an x_2 for that
 * state.
 */
package androidx.compose.foundation.lazy.layout

import androidx.compose.runtime.DisposableEffectScope
import ui.functions.PrefetchSession
import observers.ActivityObserver

class f0_2(
    val prefetchState: p0_2,
    val itemProvider: b0_2,
    val prefetchScheduler: PrefetchSession,
    val viewHolder: m1_2,
) : Function1<DisposableEffectScope, x_2> {
    override fun invoke(scope: DisposableEffectScope): x_2 {
        val handler = ActivityObserver(itemProvider, prefetchScheduler, viewHolder, 2)
        prefetchState.c = handler
        return x_2(prefetchState, 1)
    }
}
