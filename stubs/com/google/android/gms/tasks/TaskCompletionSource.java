// Stand-in for Google Play services' TaskCompletionSource: completes its task once.
package com.google.android.gms.tasks;

public class TaskCompletionSource<T> {
    private final Task<T> task = new Task<>();

    public Task<T> getTask() {
        return task;
    }

    public void setResult(T result) {
        task.complete(result, null);
    }

    public void setException(Exception exception) {
        task.complete(null, exception);
    }

    /** Completes the task with [result] unless it is already complete; true when this call did. */
    public boolean trySetResult(T result) {
        synchronized (task) {
            if (task.isComplete()) {
                return false;
            }
            task.complete(result, null);
            return true;
        }
    }
}
