// Stand-in for the TikTok Business SDK (analytics, not rebuilt): records and logs each event.
package com.tiktok;

import android.content.Context;
import android.util.Log;

import com.tiktok.appevents.TTEvent;
import com.tiktok.appevents.base.EventName;
import com.tiktok.appevents.contents.TTContentsEvent;

import org.json.JSONObject;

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

    public static void trackTTEvent(EventName name) {
        trackTTEvent(TTEvent.createCustom(name.name(), new JSONObject()));
    }

    public static void trackTTEvent(TTContentsEvent event) {
        trackTTEvent(TTEvent.createCustom(event.name, event.properties));
    }

    /** The identified user: external id, user name, phone number and email. */
    public static String[] identity;

    public static void identify(String externalId, String externalUserName, String phoneNumber, String email) {
        identity = new String[] {externalId, externalUserName, phoneNumber, email};
        Log.i(TAG, "identify " + externalId + " " + externalUserName + " " + phoneNumber + " " + email);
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

    /** Hears whether the SDK's start succeeded. */
    public interface TTInitCallback {
        void success();

        void fail(int code, String msg);
    }

    /** Hears the deferred deep link that the SDK fetched, null when there is none. */
    public interface FetchDeferredDeeplinkCompletion {
        void completion(String deeplink);
    }
}
