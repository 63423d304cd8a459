/*
 * Captures two untyped values, a LifecycleOwner, a callback and two ints so that a
 * LifecycleEffectKt function can be called later with a Composer and an Integer. A caseIndex of 0
 * routes to k, and any other value routes to b. Both receive the same fields in the same order,
 * followed by the cast Composer and Integer.
 */
package androidx.lifecycle.compose;

import androidx.compose.runtime.Composer;
import androidx.lifecycle.LifecycleOwner;

import kotlin.jvm.functions.Function1;

public final class h_2 implements ss.d_2 {
    public final Object owner1;
    public final Object owner2;
    public final LifecycleOwner lifecycleOwner;
    public final int caseIndex;
    public final Function1 callback;
    public final int changed;
    public final int arg;

    public h_2(Object owner1, Object owner2, LifecycleOwner lifecycleOwner, Function1 callback, int arg, int changed, int caseIndex) {
        this.caseIndex = caseIndex;
        this.owner1 = owner1;
        this.owner2 = owner2;
        this.lifecycleOwner = lifecycleOwner;
        this.callback = callback;
        this.changed = changed;
        this.arg = arg;
    }

    @Override
    public final Object invoke(Object composer, Object changedArg) {
        switch (caseIndex) {
            case 0:
                return LifecycleEffectKt.k(owner1, owner2, lifecycleOwner, callback, arg, changed, (Composer) composer, (Integer) changedArg);
            default:
                return LifecycleEffectKt.b(owner1, owner2, lifecycleOwner, callback, arg, changed, (Composer) composer, (Integer) changedArg);
        }
    }
}
