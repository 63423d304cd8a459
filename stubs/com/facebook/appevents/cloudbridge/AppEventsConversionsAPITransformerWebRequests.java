// Stand-in for the Facebook SDK's Conversions API web requests (analytics, not rebuilt): the posted
// send of an app-events request, logged and kept.
package com.facebook.appevents.cloudbridge;

import android.util.Log;

import com.facebook.GraphRequest;

import java.util.ArrayList;
import java.util.List;

public final class AppEventsConversionsAPITransformerWebRequests {
    /** The requests handed on so far. */
    public static final List<GraphRequest> sent = new ArrayList<>();

    public static synchronized void a(GraphRequest request) {
        sent.add(request);
        Log.i("CAPIGateway", "send " + request.graphPath);
    }
}
