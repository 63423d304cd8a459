package measurement;

import com.google.android.gms.measurement.internal.zzah;
import com.google.android.gms.measurement.internal.zzr;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The measurement service's core on its worker thread: the apps it knows, by app id, the
 * conditional user properties set for them, and the tasks waiting until it is ready.
 */
public class MeasurementCore {
    private final WorkerScheduler scheduler;
    private final Map<String, zzr> apps = new HashMap<>();
    private final Map<String, Map<String, zzah>> properties = new HashMap<>();
    private final List<String> started = new ArrayList<>();
    private boolean prepared;
    public List<Runnable> pendingTasks;

    public MeasurementCore(WorkerScheduler scheduler) {
        this.scheduler = scheduler;
    }

    public WorkerScheduler scheduler() {
        return scheduler;
    }

    public void checkReady() {
        if (scheduler == null) {
            throw new IllegalStateException("Measurement core is not initialized");
        }
    }

    public zzr findAppInfo(String appId) {
        return apps.get(appId);
    }

    /** A property without a value is removed. */
    public void handleEmpty(zzah property, zzr appInfo) {
        Map<String, zzah> byApp = properties.get(appInfo.a);
        if (byApp != null) {
            byApp.remove(String.valueOf(property.c));
        }
    }

    public void handleValue(zzah property, zzr appInfo) {
        Map<String, zzah> byApp = properties.get(appInfo.a);
        if (byApp == null) {
            byApp = new HashMap<>();
            properties.put(appInfo.a, byApp);
        }
        byApp.put(String.valueOf(property.c), property);
    }

    public void prepare() {
        prepared = true;
    }

    public void register(zzr appInfo) {
        apps.put(appInfo.a, appInfo);
    }

    public void start(zzr appInfo) {
        if (!prepared) {
            throw new IllegalStateException("Not prepared");
        }
        started.add(appInfo.a);
        processPending();
    }

    /** Runs the waiting tasks once an app has started, in the order they came. */
    public void processPending() {
        if (pendingTasks == null || started.isEmpty()) {
            return;
        }
        List<Runnable> tasks = new ArrayList<>(pendingTasks);
        pendingTasks.clear();
        for (Runnable task : tasks) {
            if (task != null) {
                task.run();
            }
        }
    }
}
