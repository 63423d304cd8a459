// Stand-in for the Facebook SDK's entry point (analytics, not rebuilt).
package com.facebook;

import android.content.Context;
import android.util.Log;

public final class FacebookSdk {
    public static void sdkInitialize(Context context) {
        Log.i("FacebookSdk", "initialized");
    }

    /** The SDK's features as the feature manager last reported them, by the handler they reached. */
    public static final java.util.Map<String, Boolean> features = new java.util.concurrent.ConcurrentHashMap<>();

    public static void b(boolean enabled) { features.put("b", enabled); }

    public static void c(boolean enabled) { features.put("c", enabled); }

    public static void f(boolean enabled) { features.put("f", enabled); }

    public static void g(boolean enabled) { features.put("g", enabled); }

    public static void h(boolean enabled) { features.put("h", enabled); }

    /** Builds the POST request the SDK publishes events with. */
    public static GraphRequest e(AccessToken accessToken, String publishUrl, org.json.JSONObject publishParams, GraphRequest.Callback callback) {
        return new GraphRequest(accessToken, publishUrl, publishParams, callback);
    }

    /** Makes the POST requests the SDK publishes with. */
    public interface GraphRequestCreator {
        GraphRequest createPostRequest(AccessToken accessToken, String publishUrl, org.json.JSONObject publishParams, GraphRequest.Callback callback);
    }
}
