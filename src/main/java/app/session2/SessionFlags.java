/*
 * Mutable flags, a retry counter, an error message and JSON metadata, all volatile, so a write on
 * one thread is visible to reads on others. Compound updates such as retryCount++ are still not
 * atomic. Only four of the fields have getters.
 */
package app.session2;

import org.json.JSONObject;

/**
 Holds flags
 */
public final class SessionFlags {
    public volatile boolean paused;
    public volatile boolean cancelled;
    public volatile boolean started;
    public volatile boolean completed;
    public volatile boolean recovering;
    public volatile int retryCount;
    public volatile String errorMessage;
    public volatile JSONObject metadata;
    public volatile boolean finished;
    /** Failed S3 uploads of the session; the locator's flags start it at -1. */
    public volatile int s3UploadFailureCount;

    public boolean isPaused() {
        return paused;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public boolean isCompleted() {
        return completed;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
