// Stand-in for the TikTok Business SDK's TTAppEventLogger (analytics, not rebuilt): its posted init
// report, event hand-over and flush, which reach TikTokBusinessSdk's stand-in.
package com.tiktok.appevents;

import com.tiktok.TikTokBusinessSdk;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class TTAppEventLogger {
    public enum FlushReason {
        THRESHOLD_REACHED, TIMER, START_UP, FORCE_FLUSH, IDENTIFY, LOGOUT
    }

    /** The events handed to this logger, in order. */
    public final List<Object> events = new ArrayList<>();

    /** The reasons of the flushes run so far. */
    public final List<FlushReason> flushes = new ArrayList<>();

    /** The posted init report: success when the SDK started, else a failure. */
    public static void b(TikTokBusinessSdk.TTInitCallback callback, AtomicBoolean started) {
        if (started.get()) {
            callback.success();
        } else {
            callback.fail(-1, "TikTok SDK was not initialized");
        }
    }

    /** The posted hand-over of events to the logger. */
    public static void e(TTAppEventLogger logger, List<?> events) {
        logger.events.addAll(events);
    }

    /** The posted flush: sends the tracked events. */
    public static void a(TTAppEventLogger logger, FlushReason reason) {
        logger.flushes.add(reason);
        TikTokBusinessSdk.flush();
    }

    /** The posted answer of the deferred deep link fetch: none is fetched here. */
    public static void i(TikTokBusinessSdk.FetchDeferredDeeplinkCompletion completion) {
        completion.completion(null);
    }
}
