package com.alipay.ams.component.screen;

import android.util.Log;

import org.json.JSONObject;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Passes screen state changes ("onOrientationChanged", "onKeyboardVisibleChanged") to the
 * listeners of the shown components.
 */
public class ScreenStateMonitor {
    public static final String TAG = "ScreenStateMonitor";

    private static volatile ScreenStateMonitor instance;

    private final CopyOnWriteArrayList<OrientationListener> listeners = new CopyOnWriteArrayList<>();

    public interface OrientationListener {
        void onStateChanged(String state, JSONObject content);
    }

    public static ScreenStateMonitor getInstance() {
        if (instance == null) {
            synchronized (ScreenStateMonitor.class) {
                if (instance == null) {
                    instance = new ScreenStateMonitor();
                }
            }
        }
        return instance;
    }

    /** A listener added twice is kept once. */
    public void addListener(OrientationListener listener) {
        if (listener != null) {
            listeners.addIfAbsent(listener);
        }
    }

    public void removeListener(OrientationListener listener) {
        listeners.remove(listener);
    }

    /**
     * Called by whatever watches the screen; every listener gets the state and its content.
     */
    public void notifyStateChanged(String state, JSONObject content) {
        Log.d(TAG, "state " + state + " " + content);
        for (OrientationListener listener : listeners) {
            listener.onStateChanged(state, content);
        }
    }
}
