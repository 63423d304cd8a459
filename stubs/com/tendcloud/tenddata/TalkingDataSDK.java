// Stand-in for the TalkingData SDK (analytics, not rebuilt): records and logs init and events.
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class TalkingDataSDK {
    private static final String TAG = "TalkingDataSDK";
    public static String appId;
    public static String channelId;
    public static boolean started;
    public static final List<Event> EVENTS = new ArrayList<>();

    /** One recorded event: its id and the parameters it was sent with. */
    public record Event(String eventId, Map<String, Object> params) {
    }

    /**
     * context and custom are ignored here; only the two ids are kept and logged.
     */
    public static void initSDK(Context context, String appId, String channelId, String custom) {
        TalkingDataSDK.appId = appId;
        TalkingDataSDK.channelId = channelId;
        Log.i(TAG, "initSDK appId=" + appId + " channelId=" + channelId);
    }

    public static void startA(Context context) {
        started = true;
    }

    /**
     * Unlike TalkingData, nothing is sent: each event is only logged and appended to EVENTS, which
     * is never cleared.
     */
    public static void onEvent(Context context, String eventId, Map<String, Object> params) {
        Log.i(TAG, "onEvent " + eventId + " " + params);
        EVENTS.add(new Event(eventId, params));
    }

    public static void onProfileUpdate(TalkingDataProfile profile) {
        Log.i(TAG, "onProfileUpdate " + profile);
        EVENTS.add(new Event("profile", Map.of("profile", profile.toString())));
    }

    public static void onPageBegin(Context context, String pageName) {
        Log.i(TAG, "onPageBegin " + pageName);
        EVENTS.add(new Event("pageBegin", Map.of("page", pageName)));
    }

    public static void onPageEnd(Context context, String pageName) {
        Log.i(TAG, "onPageEnd " + pageName);
        EVENTS.add(new Event("pageEnd", Map.of("page", pageName)));
    }
}
