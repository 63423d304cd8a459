// Stand-in for the Facebook SDK's bolts TaskCompletionSource: completes once with a result.
package com.facebook.bolts;

public class TaskCompletionSource<T> {
    private boolean completed;
    private T result;

    public synchronized boolean trySetResult(T value) {
        if (completed) {
            return false;
        }
        completed = true;
        result = value;
        return true;
    }
}
