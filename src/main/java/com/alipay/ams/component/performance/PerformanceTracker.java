package com.alipay.ams.component.performance;

import com.alipay.ams.component.screen.ScreenStateMonitor;

/**
 * Holds the listener of the component being rendered, so screen state changes that follow the
 * render reach it. Only one listener is held: setting another one replaces it.
 */
public class PerformanceTracker {

    private static volatile PerformanceTracker instance;

    private ScreenStateMonitor.OrientationListener orientationListener;

    public static PerformanceTracker getInstance() {
        if (instance == null) {
            synchronized (PerformanceTracker.class) {
                if (instance == null) {
                    instance = new PerformanceTracker();
                }
            }
        }
        return instance;
    }

    /** Null only removes the listener held before. */
    public synchronized void setOrientationListener(ScreenStateMonitor.OrientationListener listener) {
        ScreenStateMonitor monitor = ScreenStateMonitor.getInstance();
        if (orientationListener != null && orientationListener != listener) {
            monitor.removeListener(orientationListener);
        }
        orientationListener = listener;
        if (listener != null) {
            monitor.addListener(listener);
        }
    }
}
