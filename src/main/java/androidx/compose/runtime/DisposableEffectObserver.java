/*
 * Ties a disposable effect to remember callbacks. onRemembered calls the effect with y_2.b and
 * keeps the DisposableEffectResult it returns, onForgotten disposes that result and clears it, and
 * abandonment does nothing.
 */
package androidx.compose.runtime;

import kotlin.jvm.functions.Function1;

public final class DisposableEffectObserver implements RememberObserver {
    public final Function1 effect;
    /**
     * Null until onRemembered runs, and null again after onForgotten.
     */
    public DisposableEffectResult disposable = null;

    public DisposableEffectObserver(Function1 function1) {
        this.effect = function1;
    }

    @Override // androidx.compose.runtime.RememberObserver
    public final void onAbandoned() {
    }

    @Override // androidx.compose.runtime.RememberObserver
    public final void onForgotten() {
        DisposableEffectResult result = this.disposable;
        if (result != null) {
            result.dispose();
        }
        // Cleared afterward so that a repeated onForgotten finds null and skips dispose.
        this.disposable = null;
    }

    @Override // androidx.compose.runtime.RememberObserver
    public final void onRemembered() {
        this.disposable = (DisposableEffectResult) this.effect.invoke(y_2.b);
    }
}
