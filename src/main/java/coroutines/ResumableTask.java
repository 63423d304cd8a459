package coroutines;

import kotlin.coroutines.Continuation;

/** A suspended call waiting for its result: resumeWith resumes it with a value or a boxed failure. */
public final class ResumableTask {
    private final Continuation<Object> continuation;

    public ResumableTask(Continuation<Object> continuation) {
        this.continuation = continuation;
    }

    /** Resumes the suspended call with [result], Kotlin's Result as Java sees it. */
    public void resumeWith(Object result) {
        continuation.resumeWith(result);
    }
}
