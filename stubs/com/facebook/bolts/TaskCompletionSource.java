// Stand-in for the Facebook SDK's bolts TaskCompletionSource: completes once (the result is not kept,
// as nothing reads it).
package com.facebook.bolts;

public class TaskCompletionSource<T> {
    private boolean completed;

    public synchronized boolean trySetResult(T value) {
        if (completed) {
            return false;
        }
        completed = true;
        return true;
    }
}
