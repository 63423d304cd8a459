package viewcompat;

import android.view.View;

import java.util.WeakHashMap;

/** Per-view state that the compat helpers keep. */
public final class ViewHelper {
    public static final WeakHashMap<View, Object> REGISTRY = new WeakHashMap<>();

    private ViewHelper() {
    }
}
