// Stand-in for the TikTok Business SDK (analytics, not rebuilt): records and logs each event.
package com.tiktok;

import android.content.Context;
import android.util.Log;

import com.tiktok.appevents.TTEvent;

import java.util.ArrayList;
import java.util.List;

public final class TikTokBusinessSdk {
    private static final String TAG = "TikTokBusinessSdk";
    private static TTConfig config;
    private static final List<TTEvent> pending = new ArrayList<>();
    private static final List<TTEvent> flushed = new ArrayList<>();

    public static boolean isInitialized() {
        return config != null;
    }

    public static void initializeSdk(TTConfig ttConfig) {
        config = ttConfig;
        Log.i(TAG, "initialized appId=" + ttConfig.appId + " ttAppId=" + ttConfig.ttAppId);
    }

    public static void trackTTEvent(TTEvent event) {
        Log.i(TAG, "track " + event);
        pending.add(event);
    }

    /** Sends the tracked events: here they move to the flushed record. */
    public static void flush() {
        Log.i(TAG, "flush " + pending.size() + " event(s)");
        flushed.addAll(pending);
        pending.clear();
    }

    public static List<TTEvent> getPendingEvents() {
        return pending;
    }

    public static List<TTEvent> getFlushedEvents() {
        return flushed;
    }

    public static class TTConfig {
        final Context context;
        final String accessToken;
        String appId;
        String ttAppId;

        public TTConfig(Context context, String accessToken) {
            this.context = context;
            this.accessToken = accessToken;
        }

        public TTConfig setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public TTConfig setTTAppId(String ttAppId) {
            this.ttAppId = ttAppId;
            return this;
        }
    }
}
