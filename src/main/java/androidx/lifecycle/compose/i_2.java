/*
 * Holds three untyped values, a LifecycleOwner, a callback and two ints for a deferred call into
 * LifecycleEffectKt, which invoke completes with a Composer and an Integer. A caseIndex of 0
 * routes to j, and any other value routes to l. Both receive firstArg, secondArg, thirdArg,
 * lifecycleOwner, callback, changed and changed1 in that order. An argument of the wrong type
 * makes the casts throw before either function runs.
 */
package androidx.lifecycle.compose;

import androidx.compose.runtime.Composer;
import androidx.lifecycle.LifecycleOwner;

import kotlin.jvm.functions.Function1;

public final class i_2 implements ss.d_2 {
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;
    public final LifecycleOwner lifecycleOwner;
    public final Function1 callback;
    public final int caseIndex;
    public final int changed;
    public final int changed1;

    public i_2(Object firstArg, Object secondArg, Object thirdArg, LifecycleOwner lifecycleOwner, Function1 callback, int changed, int changed1, int caseIndex) {
        this.caseIndex = caseIndex;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
        this.lifecycleOwner = lifecycleOwner;
        this.callback = callback;
        this.changed = changed;
        this.changed1 = changed1;
    }

    @Override
    public final Object invoke(Object composer, Object changed1Arg) {
        switch (caseIndex) {
            case 0:
                return LifecycleEffectKt.j(firstArg, secondArg, thirdArg, lifecycleOwner, callback, changed, changed1, (Composer) composer, (Integer) changed1Arg);
            default:
                return LifecycleEffectKt.l(firstArg, secondArg, thirdArg, lifecycleOwner, callback, changed, changed1, (Composer) composer, (Integer) changed1Arg);
        }
    }
}
