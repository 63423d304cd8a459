package viewcompat;

import android.view.View;

/** A view's elevation, as the platform reports it. */
public final class ElevationCompat {
    private ElevationCompat() {
    }

    public static float getElevation(View view) {
        return view.getElevation();
    }
}
