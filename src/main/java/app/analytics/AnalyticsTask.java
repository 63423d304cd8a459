/*
 * A Callable that reads one value from the service held in a FirebaseAnalytics instance's a field,
 * chosen by the type given at construction. Type 0 sends e1_2 request 5 and reads back through b.
 * Every other type sends request 6 and reads through c. Both pass 120000.
 */
package app.analytics;

import com.google.android.gms.internal.measurement.e1_2;
import com.google.android.gms.internal.measurement.h0_2;
import com.google.android.gms.internal.measurement.l1_2;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Objects;
import java.util.concurrent.Callable;

// Reads a value from the measurement service: type 0 yields a String, any other type a Long.
public final class AnalyticsTask implements Callable {
    public final int type;
    public final FirebaseAnalytics analytics;

    public AnalyticsTask(FirebaseAnalytics analytics, int type) {
        this.type = type;
        // Both branches do the same thing: a null analytics throws NullPointerException before the
        // field is set.
        switch(type) {
            case 1: {
                Objects.requireNonNull(analytics);
                this.analytics = analytics;
                return;
            }
            default: {
                Objects.requireNonNull(analytics);
                this.analytics = analytics;
                return;
            }
        }
    }
    @Override
    public final Object call() {
        switch (this.type) {
            case 0: {
                l1_2 updater = analytics.a;
                // getClass() fails with NullPointerException here if the a field is null, before
                // any task is built.
                updater.getClass();
                h0_2 receiver = new h0_2();
                updater.a(new e1_2(updater, receiver, 5));
                return receiver.b(120000L);
            }
            default: {
                l1_2 updater = analytics.a;
                updater.getClass();
                h0_2 receiver = new h0_2();
                updater.a(new e1_2(updater, receiver, 6));
                return (Long) h0_2.O(receiver.c(120000L), Long.class);
            }
        }
    }
}
