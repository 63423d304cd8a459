package compat;

import android.content.Context;

/* A context's attribution tag (API 30+), and a context made for another tag. */
public final class DisplayCompat {
    private DisplayCompat() {
    }

    public static String getDisplayName(Context context) {
        return context.getAttributionTag();
    }

    public static Context createDisplayContext(Context context, String name) {
        return context.createAttributionContext(name);
    }
}
