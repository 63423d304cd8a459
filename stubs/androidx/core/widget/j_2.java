// Stand-in for androidx.core's ContextCompat (API 34 part) under its obfuscated name (core, an AAR).
package androidx.core.widget;

import android.content.Context;

public final class j_2 {
    private j_2() {
    }

    /** The device the context is associated with. */
    public static int g(Context context) {
        return context.getDeviceId();
    }

    /** A context like the given one, associated with another device. */
    public static Context a(Context context, int deviceId) {
        return context.createDeviceContext(deviceId);
    }
}
