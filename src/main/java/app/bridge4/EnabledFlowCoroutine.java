/*
 * Coroutine body that, when run, passes its stored boolean to the stored callback and completes
 * with the unit value. invoke builds a fresh copy bound to the given continuation through create
 * and runs invokeSuspend on it directly.
 */
package app.bridge4;

import es.e0_2;

import et.c0_2;

import app.support2.KotlinResults;

public final class EnabledFlowCoroutine extends ks.i_2 implements ss.d_2 {
    public final fo.a_2 callback;
    public final boolean enabled;

    public EnabledFlowCoroutine(fo.a_2 resultCallback, boolean enabled, is.d_2 continuation) {
        super(2, continuation);
        this.callback = resultCallback;
        this.enabled = enabled;
    }

    @Override
    public final is.d_2 create(Object obj, is.d_2 continuation) {
        return new EnabledFlowCoroutine(this.callback, this.enabled, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        e0_2 unit = e0_2.a;
        // create ignores its first argument, so the copy carries only this callback and flag.
        EnabledFlowCoroutine enabledFlowCoroutine = (EnabledFlowCoroutine) create((c0_2) obj, (is.d_2) obj2);
        enabledFlowCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        js.a_2 suspended = js.a_2.COROUTINE_SUSPENDED;
        KotlinResults.g(result);
        // The flag is boxed to Boolean before it is handed to callback.a.
        Boolean enabled = this.enabled;
        this.callback.a(enabled);
        return e0_2.a;
    }
}
