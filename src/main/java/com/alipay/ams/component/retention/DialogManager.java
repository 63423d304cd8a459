package com.alipay.ams.component.retention;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the page's latest retention settings (whether and how to ask the user to stay when they
 * try to leave the payment).
 */
public class DialogManager {
    public static final String TAG = "DialogManager";

    private static volatile DialogManager instance;

    private JSONObject retention = new JSONObject();

    public static DialogManager getInstance() {
        if (instance == null) {
            synchronized (DialogManager.class) {
                if (instance == null) {
                    instance = new DialogManager();
                }
            }
        }
        return instance;
    }

    /**
     * Replaces the settings with the page's JSON; text that is not a JSON object keeps the old
     * settings.
     */
    public synchronized void updateRetention(String json) {
        try {
            retention = new JSONObject(json);
            Log.i(TAG, "updateRetention " + retention);
        } catch (JSONException | NullPointerException e) {
            Log.w(TAG, "updateRetention: not a JSON object: " + json);
        }
    }

    /** What the page declared for its close dialog; null when it declared none. */
    public JSONObject closeDialogData;

    public synchronized void setCloseDialogData(JSONObject closeDialogData) {
        this.closeDialogData = closeDialogData;
    }

    public synchronized void clearCloseDialogData() {
        this.closeDialogData = null;
    }
}
