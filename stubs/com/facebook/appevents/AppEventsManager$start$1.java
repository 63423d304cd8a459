// Stand-in for the Facebook SDK's app-events start callback (analytics, not rebuilt): the app-event
// features it switches as the feature manager reports them.
package com.facebook.appevents;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AppEventsManager$start$1 {
    public static final Map<String, Boolean> features = new ConcurrentHashMap<>();

    public static void a(boolean enabled) { features.put("a", enabled); }

    public static void b(boolean enabled) { features.put("b", enabled); }

    public static void c(boolean enabled) { features.put("c", enabled); }

    public static void d(boolean enabled) { features.put("d", enabled); }

    public static void e(boolean enabled) { features.put("e", enabled); }

    public static void f(boolean enabled) { features.put("f", enabled); }

    public static void g(boolean enabled) { features.put("g", enabled); }

    public static void h(boolean enabled) { features.put("h", enabled); }
}
