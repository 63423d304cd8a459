/*
 * Continuation object for SessionUploadWorker.doWork; on resume it stores the value, sets the sign
 * bit of labelBits and calls doWork again with itself.
 */
package app.session2;

import com.uxcam.upload.worker.SessionUploadWorker;
import coroutines.BaseContinuation;
import kotlin.coroutines.Continuation;

public final class UploadWorkerContinuation extends BaseContinuation {
    public final SessionUploadWorker worker;
    public Object result;
    public int labelBits;

    public UploadWorkerContinuation(SessionUploadWorker sessionUploadWorker, Continuation continuation) {
        super(continuation);
        this.worker = sessionUploadWorker;
    }

    /**
     * Whatever doWork returns, including a suspension marker, is returned unchanged.
     */
    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        this.labelBits |= 0x80000000;
        return this.worker.doWork(this);
    }
}
