// Stand-in for Firebase Messaging's topic subscriber (named SyncClient in the code): enqueue queues a
// topic operation and gives the task that completes when it is synced; syncIfNeeded applies the queue
// to the subscribed topics (there is no messaging server here).
package app.telemetry;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import java.util.ArrayDeque;
import java.util.LinkedHashSet;
import java.util.Set;

public class SyncClient {
    private final ArrayDeque<Object[]> pending = new ArrayDeque<>();
    public final Set<String> topics = new LinkedHashSet<>();

    public synchronized Task<Void> enqueue(SessionFlag operation) {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        pending.add(new Object[] {operation, source});
        return source.getTask();
    }

    @SuppressWarnings("unchecked")
    public synchronized void syncIfNeeded() {
        for (Object[] entry; (entry = pending.poll()) != null; ) {
            SessionFlag operation = (SessionFlag) entry[0];
            if ("S".equals(operation.operation)) topics.add(operation.topic);
            else topics.remove(operation.topic);
            ((TaskCompletionSource<Void>) entry[1]).setResult(null);
        }
    }
}
