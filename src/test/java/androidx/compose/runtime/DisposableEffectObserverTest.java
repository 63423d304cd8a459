/*
 * Checks that the observer runs its effect only once it is remembered, not when it is abandoned
 * first, and runs the dispose action exactly once however often it is forgotten.
 */
package androidx.compose.runtime;

import static org.junit.Assert.assertEquals;

import java.util.concurrent.atomic.AtomicInteger;
import org.junit.Test;

public class DisposableEffectObserverTest {
    @Test
    public void effectRunsOnRememberAndIsDisposedOnceWhenForgotten() {
        AtomicInteger runs = new AtomicInteger();
        AtomicInteger disposals = new AtomicInteger();
        DisposableEffectObserver observer = new DisposableEffectObserver(scope -> {
            runs.incrementAndGet();
            return ((DisposableEffectScope) scope).onDispose(() -> {
                disposals.incrementAndGet();
                return kotlin.Unit.INSTANCE;
            });
        });
        // Abandoning before remembering must not start the effect.
        observer.onAbandoned();
        assertEquals(0, runs.get());
        observer.onRemembered();
        observer.onForgotten();
        // Forgetting twice must still give one disposal.
        observer.onForgotten();
        assertEquals(1, runs.get());
        assertEquals(1, disposals.get());
    }
}
