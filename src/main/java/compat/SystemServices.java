package compat;

import android.content.Context;

/* ContextCompat.getSystemService: the system service of the class, or null when there is none. */
public final class SystemServices {
    private SystemServices() {
    }

    public static <T> T get(Context context, Class<T> serviceClass) {
        return context.getSystemService(serviceClass);
    }
}
