/*
 * Collects logs from named agents into one shared in-memory queue per biz type and sends them in
 * batches through the configured uploader. record turns each call into one JSON line, appends it
 * to PENDING under its biz type and calls flushLogs once the agent's maxLogCount is reached.
 * flushLogs drains PENDING under its lock and uploads each batch on a single daemon thread. A
 * refused batch goes back to the front of its queue, capped at MAX_PENDING. recordCrash uploads on
 * the calling thread instead.
 */
package com.iap.ac.android.loglite.api;

import android.util.Log;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Records logs of one agent name in memory, per biz type, until flushLogs hands them to the
 * uploader. All agents share one log session id.
 */
public class CommonAnalyticsAgent {
    public static final String TAG = "CommonAnalyticsAgent";

    /** Pending logs kept per biz type; the oldest are dropped past this count. */
    static final int MAX_PENDING = 500;

    private static final Map<String, CommonAnalyticsAgent> AGENTS = new ConcurrentHashMap<>();
    /**
     * LinkedHashMap is not thread-safe, so every read and write happens inside synchronized
     * (PENDING); its insertion order of biz types sets the order batches are uploaded.
     */
    private static final Map<String, List<String>> PENDING = new LinkedHashMap<>();
    /**
     * One thread runs uploads one after another in the order flushes queued them; being a daemon,
     * it does not keep the process alive.
     */
    private static final ExecutorService UPLOAD = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "LogLite-Upload");
        thread.setDaemon(true);
        return thread;
    });
    private static volatile String logSessionId = UUID.randomUUID().toString();

    public final String name;
    /**
     * Logs this agent recorded since its last drain, guarded by this.
     */
    private int unflushed;

    CommonAnalyticsAgent(String name) {
        this.name = name;
    }

    public static CommonAnalyticsAgent getInstance(String name) {
        String key = name == null ? "" : name;
        CommonAnalyticsAgent agent = AGENTS.get(key);
        if (agent == null) {
            CommonAnalyticsAgent created = new CommonAnalyticsAgent(key);
            // putIfAbsent makes racing callers end up with the same agent; the losing thread's new
            // instance is dropped.
            agent = AGENTS.putIfAbsent(key, created);
            if (agent == null) {
                agent = created;
            }
        }
        return agent;
    }

    /** Logs written from now on carry a new session id. */
    public void refreshLogSessionId() {
        logSessionId = UUID.randomUUID().toString();
    }

    public void sendBehaviorLog(String code, String bizType, Map<String, String> data) {
        record("behavior", code, bizType, data);
    }

    public void sendAntEvent(String code, String bizType, Map<String, String> data) {
        record("antEvent", code, bizType, data);
    }

    public void sendPerformanceLog(String code, String bizType, Map<String, String> data) {
        record("performance", code, bizType, data);
    }

    /**
     * Hands every pending log, per biz type, to the uploader on the log thread. A batch the
     * uploader refuses is put back in front of the newer logs.
     */
    public void flushLogs() {
        // The drain runs on the caller's thread, so logs recorded after it wait for the next
        // flush.
        final Map<String, List<String>> batches = drainPending();
        if (batches.isEmpty()) {
            return;
        }
        UPLOAD.execute(new Runnable() {
            @Override
            public void run() {
                for (Map.Entry<String, List<String>> batch : batches.entrySet()) {
                    upload(batch.getKey(), batch.getValue());
                }
            }
        });
    }

    void recordCrash(Thread thread, Throwable error) {
        Map<String, String> data = new LinkedHashMap<>();
        data.put("thread", thread == null ? "" : thread.getName());
        data.put("exception", String.valueOf(error));
        data.put("stack", Log.getStackTraceString(error));
        // Going through record, the crash log is still skipped when logging is off or this agent's
        // "write" is false.
        record("crash", "crash", "crash", data);
        // The process is about to end, so this batch is uploaded on the crashing thread.
        for (Map.Entry<String, List<String>> batch : drainPending().entrySet()) {
            upload(batch.getKey(), batch.getValue());
        }
    }

    private Map<String, List<String>> drainPending() {
        Map<String, List<String>> batches = new LinkedHashMap<>();
        synchronized (PENDING) {
            for (Map.Entry<String, List<String>> entry : PENDING.entrySet()) {
                if (!entry.getValue().isEmpty()) {
                    // The copy is taken before clearing; emptied lists stay in the map and are
                    // skipped on later drains.
                    batches.put(entry.getKey(), new ArrayList<>(entry.getValue()));
                    entry.getValue().clear();
                }
            }
        }
        synchronized (this) {
            // Only this agent's counter resets, even though the drain took every agent's logs.
            unflushed = 0;
        }
        return batches;
    }

    private void record(String logType, String code, String bizType, Map<String, String> data) {
        if (!AnalyticsConfig.enable) {
            return;
        }
        // Without settings for this agent, writing is allowed and no count-triggered flush
        // happens.
        JSONObject settings = AnalyticsConfig.bizSettings.optJSONObject(name);
        if (settings != null && !settings.optBoolean("write", true)) {
            return;
        }
        String line;
        try {
            JSONObject log = new JSONObject();
            log.put("logType", logType);
            log.put("code", code);
            log.put("bizType", bizType);
            log.put("agent", name);
            log.put("appId", AnalyticsConfig.appId);
            log.put("logSessionId", logSessionId);
            log.put("time", System.currentTimeMillis());
            // Null data gives an empty params object.
            log.put("params", new JSONObject(data == null ? new LinkedHashMap<String, String>() : data));
            line = log.toString();
        } catch (Exception e) {
            // A log that fails to build is dropped, not queued.
            Log.w(TAG, "log not recorded: " + code, e);
            return;
        }
        String key = bizType == null ? "" : bizType;
        synchronized (PENDING) {
            List<String> logs = PENDING.get(key);
            if (logs == null) {
                logs = new ArrayList<>();
                PENDING.put(key, logs);
            }
            logs.add(line);
            // With 500 logs queued, adding one more removes index 0, so the newest 500 remain.
            while (logs.size() > MAX_PENDING) {
                logs.remove(0);
            }
        }
        // maxLogCount of the agent's settings flushes once that many logs are waiting.
        int maxLogCount = settings == null ? 0 : settings.optInt("maxLogCount", 0);
        boolean flush;
        synchronized (this) {
            unflushed++;
            // With maxLogCount 3, the third record since the last drain flushes; 0 or a missing
            // value never does.
            flush = maxLogCount > 0 && unflushed >= maxLogCount;
        }
        if (flush) {
            // Called after both locks are released, since drainPending takes them again.
            flushLogs();
        }
    }

    private static void upload(String bizType, List<String> logs) {
        String url = AnalyticsConfig.uploadUrlOf(bizType);
        StringBuilder body = new StringBuilder();
        for (String line : logs) {
            body.append(line).append('\n');
        }
        // Read once so the whole batch goes to the same uploader; with none, the batch is logged
        // and counted as sent.
        LogUploader uploader = AnalyticsConfig.uploader;
        boolean sent;
        try {
            if (uploader != null) {
                sent = uploader.upload(url, bizType, body.toString());
            } else {
                Log.i(TAG, "upload " + logs.size() + " logs of " + bizType + " to " + url + "\n" + body);
                sent = true;
            }
        } catch (Exception e) {
            Log.w(TAG, "upload failed for " + bizType, e);
            // A thrown exception counts as a refusal, so the batch is queued again.
            sent = false;
        }
        if (!sent) {
            synchronized (PENDING) {
                List<String> pending = PENDING.get(bizType);
                if (pending == null) {
                    pending = new ArrayList<>();
                    PENDING.put(bizType, pending);
                }
                // Refused logs go in front of those recorded meanwhile, and trimming drops from
                // the front: 400 refused plus 200 new makes 600, so the 100 oldest refused logs
                // are dropped.
                pending.addAll(0, logs);
                while (pending.size() > MAX_PENDING) {
                    pending.remove(0);
                }
            }
        }
    }
}
