package com.uxcam.screenaction.models;

import android.view.View;
import java.lang.ref.WeakReference;

/**
 * A view hidden from recordings on one screen. manual is true for views the app occluded itself;
 * a view that stops tracking gestures also drops the touches that land on it.
 */
public class UXCamOccludeView {
    public final boolean manual;
    private WeakReference<View> view;
    private boolean stopTrackingGestures;
    private String activityName;

    public UXCamOccludeView(boolean manual) {
        this.manual = manual;
    }

    public WeakReference<View> getView() {
        return view;
    }

    public void setView(WeakReference<View> view) {
        this.view = view;
    }

    public boolean isStopTrackingGestures() {
        return stopTrackingGestures;
    }

    public void setStopTrackingGestures(boolean stopTrackingGestures) {
        this.stopTrackingGestures = stopTrackingGestures;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }
}
