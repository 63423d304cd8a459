/*
 * Coroutine body that reports a failed image save to the stored callback as an error with code
 * SAVE_ERROR, a message joining a fixed prefix and the stored exception's message, and a null
 * third argument. invoke copies it for the given continuation through create and runs it at once,
 * always returning the unit value.
 */
package app.bridge4;

import es.e0_2;

import et.c0_2;

import app.support2.KotlinResults;

public final class SaveImageErrorCoroutine extends ks.i_2 implements ss.d_2 {
    public final fo.a_2 callback;
    public final Exception error;

    public SaveImageErrorCoroutine(fo.a_2 resultCallback, Exception exc, is.d_2 continuation) {
        super(2, continuation);
        this.callback = resultCallback;
        this.error = exc;
    }

    @Override
    public final is.d_2 create(Object obj, is.d_2 continuation) {
        return new SaveImageErrorCoroutine(this.callback, this.error, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        e0_2 unit = e0_2.a;
        // create ignores its first argument, so the copy keeps only this callback and exception.
        SaveImageErrorCoroutine saveImageErrorCoroutine = (SaveImageErrorCoroutine) create((c0_2) obj, (is.d_2) obj2);
        saveImageErrorCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        js.a_2 suspended = js.a_2.COROUTINE_SUSPENDED;
        KotlinResults.g(result);
        String message = unnamed.e_2.j("保存图片失败: ", this.error.getMessage());
        // The error goes out through callback.c rather than the a used for successful results
        // elsewhere.
        this.callback.c("SAVE_ERROR", message, null);
        return e0_2.a;
    }
}
