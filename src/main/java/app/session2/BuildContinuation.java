/*
 * Saves the locals of a suspended SessionUploader.uploadSession call so the call can resume.
 */
package app.session2;

import coroutines.BaseContinuation;

public final class BuildContinuation extends BaseContinuation {
    public FileCacheManager reader;
    public String path;
    public Object result;
    public int state;
    public final SessionUploader host;

    public BuildContinuation(SessionUploader host, BaseContinuation completion) {
        super(completion);
        this.host = host;
    }

    /**
     * Stores the result, sets the sign bit of state and re-enters uploadSession with null
     * arguments and this continuation.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return this.host.uploadSession(null, null, null, this);
    }
}
