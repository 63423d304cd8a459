package com.alipay.ams.component.config;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK's configuration per product scene, loaded once by preload. Load listeners run when it
 * is loaded; one added later runs at once.
 */
public class RemoteConfigManager {
    public static final RemoteConfigManager instance = new RemoteConfigManager();
    public final JSONObject config = new JSONObject();
    public final List<LoadCallback> loadListeners = new ArrayList<>();
    public final List<RemoteConfigCallback> callbacks = new ArrayList<>();
    public boolean loaded;
    public boolean debug;
    public String environment;

    public interface LoadCallback {
        void onLoad();
    }

    /** Told each time the config is ready. */
    public abstract static class RemoteConfigCallback {
        public abstract void onConfigReady();
    }

    public static RemoteConfigManager getInstance() {
        return instance;
    }

    public void addLoadListener(LoadCallback callback) {
        synchronized (this) {
            if (!loaded) {
                loadListeners.add(callback);
                return;
            }
        }
        callback.onLoad();
    }

    public void preload(Context context, String sceneProductCode, JSONObject snapshot, Map<String, String> params) {
        List<LoadCallback> listeners;
        synchronized (this) {
            try {
                config.put(sceneProductCode, new JSONObject().put("configuration", snapshot).put("params", new JSONObject(params)));
            } catch (JSONException ignored) {
            }
            loaded = true;
            listeners = new ArrayList<>(loadListeners);
            loadListeners.clear();
        }
        for (LoadCallback listener : listeners) {
            listener.onLoad();
        }
        for (RemoteConfigCallback callback : new ArrayList<>(callbacks)) {
            callback.onConfigReady();
        }
    }

    public synchronized JSONObject getConfig() {
        return config;
    }

    public synchronized void init(Context context, boolean debug, String environment) {
        this.debug = debug;
        this.environment = environment;
    }

    /** Told on every later load, and now when the config is loaded already. */
    public void addCallback(RemoteConfigCallback callback) {
        boolean ready;
        synchronized (this) {
            callbacks.add(callback);
            ready = loaded;
        }
        if (ready) {
            callback.onConfigReady();
        }
    }

    /** Told once, when the config is ready: now if it is loaded already. */
    public void load(final RemoteConfigCallback callback) {
        addLoadListener(new LoadCallback() {
            @Override
            public void onLoad() {
                callback.onConfigReady();
            }
        });
    }
}
