// Stand-in for the Facebook SDK's AppEventQueue (analytics, not rebuilt): its posted flush, logged
// with its reason.
package com.facebook.appevents;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class AppEventQueue {
    /** The reasons of the flushes run so far, in order. */
    public static final List<FlushReason> flushes = new ArrayList<>();

    /** The posted flush: sends the queued events for [reason]. */
    public static synchronized void c(FlushReason reason) {
        flushes.add(reason);
        Log.i("AppEventQueue", "flush " + reason);
    }
}
