/*
 * Coroutine body that reports a failed PDF save to the stored callback as an error with code
 * SAVE_ERROR, a message joining a fixed prefix and the stored exception's message, and a null
 * third argument. invoke copies it for the given continuation through create and runs it
 * immediately, always returning the unit value.
 */
package app.bridge4;

import es.e0_2;

import et.c0_2;

import app.support2.KotlinResults;

public final class SavePdfErrorCoroutine extends ks.i_2 implements ss.d_2 {
    public final fo.a_2 callback;
    public final Exception error;

    public SavePdfErrorCoroutine(fo.a_2 resultCallback, Exception exc, is.d_2 continuation) {
        super(2, continuation);
        this.callback = resultCallback;
        this.error = exc;
    }

    @Override
    public final is.d_2 create(Object obj, is.d_2 continuation) {
        return new SavePdfErrorCoroutine(this.callback, this.error, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        e0_2 unit = e0_2.a;
        // create does not use its first argument; the copy keeps this callback and exception.
        SavePdfErrorCoroutine savePdfErrorCoroutine = (SavePdfErrorCoroutine) create((c0_2) obj, (is.d_2) obj2);
        savePdfErrorCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        js.a_2 suspended = js.a_2.COROUTINE_SUSPENDED;
        KotlinResults.g(result);
        String message = unnamed.e_2.j("保存 PDF 失败: ", this.error.getMessage());
        // Same error code as the image-save failure; only the message prefix differs.
        this.callback.c("SAVE_ERROR", message, null);
        return e0_2.a;
    }
}
