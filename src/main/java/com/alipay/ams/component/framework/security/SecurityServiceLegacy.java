package com.alipay.ams.component.framework.security;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.alipay.ams.component.model.FutureUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Device environment service of one scene. No fingerprinting SDK is available, so the token is
 * made locally: a random UUID kept for the scene for the life of the process. Collection runs on
 * a background thread; until it is done the token is "".
 */
public class SecurityServiceLegacy {
    public static final String TAG = "SecurityServiceLegacy";

    /** Shortest wait between two polls, used when the page asks for 0 or less. */
    private static final int MIN_POLLING_INTERVAL = 50;

    private static final Map<String, SecurityServiceLegacy> INSTANCES = new ConcurrentHashMap<>();

    private static final ScheduledExecutorService WORKER = Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, "AMS-Security");
        thread.setDaemon(true);
        return thread;
    });

    public final String scene;
    public volatile Context context;
    public volatile FutureUtils initParam;
    private volatile boolean collecting;
    private volatile String apdidToken = "";
    private volatile String securityCode = "";

    SecurityServiceLegacy(String scene) {
        this.scene = scene;
    }

    /**
     * One service per scene; the same scene always gives the same service.
     */
    public static SecurityServiceLegacy getInstance(String scene) {
        String key = scene == null ? "" : scene;
        SecurityServiceLegacy service = INSTANCES.get(key);
        if (service == null) {
            SecurityServiceLegacy created = new SecurityServiceLegacy(key);
            service = INSTANCES.putIfAbsent(key, created);
            if (service == null) {
                service = created;
            }
        }
        return service;
    }

    /**
     * Starts collection; async runs it on the background thread, otherwise it is done on return.
     * amsConfiguration is not read. A second init only updates the context and params.
     */
    public void init(boolean async, Context context, FutureUtils config, Object amsConfiguration) {
        if (context != null) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
        this.initParam = config;
        Log.i(TAG, "init scene " + scene + " async " + async);
        startCollect(async);
    }

    /**
     * The current token, "" while collection is running. Starts collection when nothing did.
     */
    public String getApdidToken() {
        startCollect(true);
        return apdidToken;
    }

    /**
     * Env info JSON: the device fields, the token, the security code and the gaid (always "",
     * as no advertising id is read).
     */
    public String getEnvInfoJsonStringWithSecCodeAndGaid() {
        startCollect(true);
        JSONObject json = new JSONObject();
        try {
            json.put("apdidToken", apdidToken);
            json.put("securityCode", securityCode);
            json.put("gaid", "");
            json.put("scene", scene);
            json.put("osName", "Android");
            json.put("osVersion", Build.VERSION.RELEASE);
            json.put("sdkInt", Build.VERSION.SDK_INT);
            json.put("brand", Build.BRAND);
            json.put("manufacturer", Build.MANUFACTURER);
            json.put("model", Build.MODEL);
            json.put("device", Build.DEVICE);
            json.put("language", Locale.getDefault().toString());
        } catch (JSONException e) {
            Log.w(TAG, e);
        }
        return json.toString();
    }

    /**
     * Waits for the token for at most collectTime ms, checking every interval ms, then calls
     * respApdidToken once with the token JSON (an empty token when time ran out).
     */
    public void getTokenByPolling(int collectTime, int interval, final SecurityServicePollingCallback callback) {
        startCollect(true);
        poll(System.currentTimeMillis() + collectTime, Math.max(interval, MIN_POLLING_INTERVAL), false, callback);
    }

    /**
     * As getTokenByPolling, but answers respEnvInfoWithSecurityCode with the env info JSON.
     */
    public void getSecurityCodeByPolling(int collectTime, int interval, final SecurityServicePollingCallback callback) {
        startCollect(true);
        poll(System.currentTimeMillis() + collectTime, Math.max(interval, MIN_POLLING_INTERVAL), true, callback);
    }

    private void poll(final long deadline, final int interval, final boolean withSecurityCode, final SecurityServicePollingCallback callback) {
        WORKER.execute(new Runnable() {
            @Override
            public void run() {
                boolean ready = !apdidToken.isEmpty();
                if (!ready && System.currentTimeMillis() + interval <= deadline) {
                    WORKER.schedule(this, interval, TimeUnit.MILLISECONDS);
                    return;
                }
                if (!ready) {
                    Log.w(TAG, "polling timed out for scene " + scene);
                }
                if (callback == null) {
                    return;
                }
                if (withSecurityCode) {
                    callback.respEnvInfoWithSecurityCode(getEnvInfoJsonStringWithSecCodeAndGaid());
                } else {
                    callback.respApdidToken(SecurityUtil.getApdidTokenJson(null, apdidToken));
                }
            }
        });
    }

    private void startCollect(boolean async) {
        synchronized (this) {
            if (collecting) {
                return;
            }
            collecting = true;
        }
        Runnable collect = new Runnable() {
            @Override
            public void run() {
                securityCode = UUID.randomUUID().toString().replace("-", "");
                apdidToken = UUID.randomUUID().toString().replace("-", "");
                Log.i(TAG, "token collected for scene " + scene);
            }
        };
        if (async) {
            WORKER.execute(collect);
        } else {
            collect.run();
        }
    }
}
