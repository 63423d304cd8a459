package app.session2;

import org.json.JSONObject;

public final class DataLimitConfig {
    public final JSONObject extras;
    public final int priority;
    public final boolean compressed;
    public final boolean enabled;
    public final int retries;
    public volatile boolean cancelled;

    /**
     * Each mask bit replaces an argument with its default: 1 new extras, 2 priority 0, 4
     * compressed false, 8 enabled true, 16 retries 0. Mask 9 gives fresh extras and enabled true.
     */
    public DataLimitConfig(JSONObject extras, int priority, boolean compressed, boolean enabled, int retries, int mask) {
        this.extras = (mask & 1) != 0 ? new JSONObject() : extras;
        this.priority = (mask & 2) != 0 ? 0 : priority;
        this.compressed = (mask & 4) != 0 ? false : compressed;
        this.enabled = (mask & 8) != 0 ? true : enabled;
        this.retries = (mask & 16) != 0 ? 0 : retries;
        this.cancelled = false;
    }

    // The verified session's upload settings under the settings handler's and the uploader's names:
    // extras is the s3 upload JSON, priority the mobile-data limit, compressed "data files only",
    // enabled "the limit leaves data files out", retries the upload network (2: mobile data within
    // the limit).
    public JSONObject getS3() {
        return extras;
    }

    public JSONObject getRemoteConfigSnapshot() {
        return extras;
    }

    public int getUploadNetwork() {
        return retries;
    }

    public boolean getTextOnly() {
        return compressed;
    }

    public boolean getLimitEnabled() {
        return retries == 2;
    }

    public int getLimitSize() {
        return priority;
    }

    // The gesture listener's view collection options: these settings hold none, and the root
    // collector finds the same roots with any.
    public Object getCaptureOptions() {
        return null;
    }
}
