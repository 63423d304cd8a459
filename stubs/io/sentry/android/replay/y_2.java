// Stand-in for Sentry replay's window manager spy (named y_2 in the code): b is Android's global window
// manager and c its field of root views, each looked up by reflection on first use (null when absent).
package io.sentry.android.replay;

import java.lang.reflect.Field;

public final class y_2 {
    private y_2() {
    }

    public static final kotlin.Lazy<Object> b = kotlin.LazyKt.lazy(() -> {
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            return global.getMethod("getInstance").invoke(null);
        } catch (Throwable e) {
            return null;
        }
    });

    public static final kotlin.Lazy<Field> c = kotlin.LazyKt.lazy(() -> {
        try {
            Field views = Class.forName("android.view.WindowManagerGlobal").getDeclaredField("mViews");
            views.setAccessible(true);
            return views;
        } catch (Throwable e) {
            return null;
        }
    });
}
