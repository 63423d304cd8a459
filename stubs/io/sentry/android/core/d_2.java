// Stand-in for Sentry's frame-metrics stop step (named d_2 in the code): a.a is the frame-metrics
// collector, whose tracked activities lose its listener when collection stops.
package io.sentry.android.core;

import android.app.Activity;
import android.view.Window;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class d_2 {
    public final Owner a;

    public d_2(Owner owner) {
        this.a = owner;
    }

    /** What holds the collector. */
    public static class Owner {
        public final Collector a;

        public Owner(Collector collector) {
            this.a = collector;
        }
    }

    /** The activities whose windows report frame metrics to listener. */
    public static class Collector {
        public final ArrayList<WeakReference<Activity>> activities = new ArrayList<>();
        public final Window.OnFrameMetricsAvailableListener listener;

        public Collector(Window.OnFrameMetricsAvailableListener listener) {
            this.listener = listener;
        }
    }
}
