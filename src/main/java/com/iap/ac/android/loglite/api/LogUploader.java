package com.iap.ac.android.loglite.api;

/**
 * Sends one batch of logs. body holds one JSON log per line. Returns true when the server took
 * the batch; on false the logs are kept for the next flush. Runs on the log thread, so it may
 * block (an HTTP uploader such as loglite.upload.OKHttpUpload plugs in here).
 */
public interface LogUploader {
    boolean upload(String url, String bizType, String body);
}
