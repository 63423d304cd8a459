// Stand-in for the Facebook SDK's instrument manager (analytics, not rebuilt): records which of its
// two instruments (a: crash, b: error reports) were switched on.
package com.facebook.internal.instrument;

public final class InstrumentManager {
    public static boolean crashReports;
    public static boolean errorReports;

    private InstrumentManager() {
    }

    public static void a(boolean enabled) {
        crashReports = enabled;
    }

    public static void b(boolean enabled) {
        errorReports = enabled;
    }
}
