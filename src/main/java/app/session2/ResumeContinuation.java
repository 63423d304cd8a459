/*
 * Continuation state for a suspended SessionUploader.upload call: the fields hold saved locals and
 * the resume point, and invokeSuspend re-enters upload with this object.
 */
package app.session2;

import coroutines.BaseContinuation;

public final class ResumeContinuation extends BaseContinuation
{
    public SessionUploader savedUploader;

    public FileCacheManager fileCache;

    public int state;

    public RecordingSession session;

    public Object result;

    public int label;

    public final SessionUploader uploader;

    public ResumeContinuation(
            SessionUploader uploader,
            BaseContinuation completion)
    {
        super(completion);
        this.uploader = uploader;
    }

    @Override
    public final Object invokeSuspend(
            Object result)
    {
        this.result = result;
        // Sets the sign bit of label before re-entering upload with null arguments; the saved
        // values travel in this object's fields instead.
        label |= Integer.MIN_VALUE;
        return uploader.upload(null, null, this);
    }
}
