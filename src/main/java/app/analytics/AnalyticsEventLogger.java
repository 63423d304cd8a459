/*
 * Implements AnalyticsApi by forwarding every call to the one l1_2 held in measurementService.
 * Each method builds a v0_2, w0_2, x0_2, y0_2, c1_2 or e1_2 object that carries that same service
 * plus the call's arguments, then passes it to the service's a method. Logging and setter methods
 * return right after that hand-off. Each getter also creates an h0_2 receiver, passes it inside
 * the same object, and then reads its answer from the receiver with a wait argument of 500, 5000
 * or 10000. Several getters substitute a fallback when that answer is null.
 */
package app.analytics;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.c1_2;
import com.google.android.gms.internal.measurement.e1_2;
import com.google.android.gms.internal.measurement.h0_2;
import com.google.android.gms.internal.measurement.l1_2;
import com.google.android.gms.internal.measurement.v0_2;
import com.google.android.gms.internal.measurement.w0_2;
import com.google.android.gms.internal.measurement.x0_2;
import com.google.android.gms.internal.measurement.y0_2;

import measurement.AnalyticsApi;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public final class AnalyticsEventLogger implements AnalyticsApi {
    /**
     * Shared by every call: the same instance is both the target of a and the first argument of
     * each object handed to it, and generateEventId also increments its c field.
     */
    public final l1_2 measurementService;

    public AnalyticsEventLogger(l1_2 app) {
        this.measurementService = app;
    }

    @Override
    public final void logEvent(String logger, String service, Bundle bundle) {
        final l1_2 updater = this.measurementService;
        // The trailing true separates this v0_2 constructor from the one in getUserProperties,
        // which takes a boolean and a receiver instead of a Bundle.
        updater.a(new v0_2(updater, logger, service, bundle, true));
    }

    @Override
    public final void setDefaultEventParameters(Bundle bundle) {
        final l1_2 updater = this.measurementService;
        updater.a(new w0_2(updater, bundle, 0));
    }

    @Override
    public final void clearConditionalUserProperty(String msg) {
        final l1_2 updater = this.measurementService;
        // Uses the same y0_2 type as setUserId; only the trailing integer differs, 2 here and 1
        // there.
        updater.a(new y0_2(updater, msg, 2));
    }

    @Override
    public final void setUserId(String msg) {
        final l1_2 updater = this.measurementService;
        updater.a(new y0_2(updater, msg, 1));
    }

    @Override
    public final void setConditionalUserProperty(String logger, String service, Bundle bundle) {
        final l1_2 updater = this.measurementService;
        // Uses the same x0_2 type as getConditionalUserProperties, with a Bundle and trailing 0
        // here instead of a receiver and 1.
        updater.a(new x0_2(updater, logger, service, bundle, 0));
    }

    @Override
    public final List getConditionalUserProperties(String logger, String service) {
        final l1_2 updater = this.measurementService;
        final h0_2 receiver = new h0_2();
        updater.a(new x0_2(updater, logger, service, receiver, 1));
        List list = (List) h0_2.O(receiver.c(5000L), List.class);
        // A null answer becomes Collections.emptyList(), which is immutable, so callers cannot add
        // to the list returned when nothing came back.
        return list == null ? Collections.emptyList() : list;
    }

    @Override
    public final int getMaxUserProperties(String appId) {
        final l1_2 updater = this.measurementService;
        final h0_2 receiver = new h0_2();
        updater.a(new c1_2(updater, appId, receiver));
        // This waits with 10000 rather than the 5000 used elsewhere; when no Integer arrives, the
        // method returns 25.
        Integer integer = (Integer) h0_2.O(receiver.c(10000L), Integer.class);
        if (integer == null) {
            return 25;
        }
        return integer;
    }

    @Override
    public final Map getUserProperties(String logger, String service, boolean debug) {
        final l1_2 updater = this.measurementService;
        final h0_2 receiver = new h0_2();
        updater.a(new v0_2(updater, logger, service, debug, receiver));

        Bundle bundle = receiver.c(5000L);
        // Null and empty bundles both return the immutable Collections.emptyMap() rather than a
        // new HashMap.
        if (bundle == null || bundle.size() == 0) {
            return Collections.emptyMap();
        } else {
            // Only double, long and string values are passed on.
            HashMap map = new HashMap(bundle.size());
            for (String str : bundle.keySet()) {
                Object obj = bundle.get(str);
                // Values of other types, such as Integer or Boolean, are skipped, so the map can
                // end up smaller than bundle.size(), which only presizes it.
                if (obj instanceof Double || obj instanceof Long || obj instanceof String) {
                    map.put(str, obj);
                }
            }
            return map;
        }
    }

    @Override
    public final String getAppInstanceId() {
        final l1_2 updater = this.measurementService;
        final h0_2 receiver = new h0_2();
        // The five getters from here on differ only in the integer given to e1_2: 3 here, then 4,
        // 1, 0 and 2. The string getters return what b yields with no fallback.
        updater.a(new e1_2(updater, receiver, 3, false));
        return receiver.b(500L);
    }

    @Override
    public final String getGmpAppId() {
        final l1_2 updater = this.measurementService;
        final h0_2 receiver = new h0_2();
        updater.a(new e1_2(updater, receiver, 4, false));
        return receiver.b(500L);
    }

    @Override
    public final String getCurrentScreenName() {
        final l1_2 updater = this.measurementService;
        final h0_2 receiver = new h0_2();
        updater.a(new e1_2(updater, receiver, 1, false));
        return receiver.b(500L);
    }

    @Override
    public final String getCurrentScreenClass() {
        final l1_2 updater = this.measurementService;
        final h0_2 receiver = new h0_2();
        updater.a(new e1_2(updater, receiver, 0, false));
        return receiver.b(500L);
    }

    @Override
    public final long generateEventId() {
        final l1_2 updater = this.measurementService;
        final h0_2 receiver = new h0_2();
        updater.a(new e1_2(updater, receiver, 2, false));
        Long eventId = (Long) h0_2.O(receiver.c(500L), Long.class);
        if (eventId == null) {
            // When no Long came back, this increments the service's c field and adds a random long
            // seeded from nanoTime XOR currentTimeMillis. The sum wraps on overflow under long
            // arithmetic, so the id can be negative.
            return (++updater.c) + new Random(System.nanoTime() ^ System.currentTimeMillis()).nextLong();
        }
        return eventId;
    }
}
