/*
 * Resumable frame for SessionUploadWorker.doWork: on resume it keeps the delivered result, sets a
 * flag bit in label and calls doWork again with itself as the continuation.
 */
package app.session2;

import kotlin.coroutines.Continuation;

import coroutines.BaseContinuation;

public final class ActivityRef extends BaseContinuation {
    public Object result;
    public int label;
    public final com.uxcam.upload.worker.SessionUploadWorker worker;

    public ActivityRef(com.uxcam.upload.worker.SessionUploadWorker worker, Continuation completion) {
        super(completion);
        this.worker = worker;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The OR leaves the lower bits of label unchanged.
        this.label |= Integer.MIN_VALUE;
        return worker.doWork(this);
    }
}
