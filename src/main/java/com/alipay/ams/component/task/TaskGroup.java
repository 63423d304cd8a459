package com.alipay.ams.component.task;

import android.os.Handler;
import android.os.Looper;

import com.alipay.ams.component.env.ResultListener;

import java.util.HashMap;
import java.util.List;

/**
 * Waits for a result under each task name. When the last one arrives, the callback runs on the
 * main thread: with all results, or with the first failure (a Throwable stored as a result).
 */
public class TaskGroup implements ResultListener {
    public final String groupId;
    public final List<String> taskNames;
    public final TaskCallback callback;
    public final HashMap<String, Object> results = new HashMap<>();
    public boolean finished;

    public interface TaskCallback {
        void onAllComplete(HashMap<String, Object> data);

        void onTasksHasError(Throwable error);
    }

    /** The callback under the name the payment method processors use. */
    public interface Callback extends TaskCallback {
    }

    public TaskGroup(String groupId, List<String> taskNames, TaskCallback callback) {
        this.groupId = groupId;
        this.taskNames = taskNames;
        this.callback = callback;
    }

    public void complete(String taskName, Object result) {
        setResult(taskName, result);
    }

    @Override
    public void onResult(String tag, Object result) {
        setResult(tag, result);
    }

    @Override
    public void onError(String tag, Exception e) {
        setResult(tag, e);
    }

    public synchronized void setResult(String taskName, Object result) {
        if (finished || !taskNames.contains(taskName)) {
            return;
        }
        results.put(taskName, result);
        if (!results.keySet().containsAll(taskNames)) {
            return;
        }
        finished = true;
        Throwable error = null;
        for (String name : taskNames) {
            if (error == null && results.get(name) instanceof Throwable) {
                error = (Throwable) results.get(name);
            }
        }
        final Throwable failure = error;
        final HashMap<String, Object> data = new HashMap<>(results);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (failure != null) {
                    callback.onTasksHasError(failure);
                } else {
                    callback.onAllComplete(data);
                }
            }
        });
    }
}
