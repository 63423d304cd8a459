package overscroll;

import android.os.Build;
import android.widget.EdgeEffect;

/** EdgeEffect calls that exist only on newer platforms. */
public final class EdgeEffectCompat {
    private EdgeEffectCompat() {
    }

    /** How far the effect is stretched (API 31 and up); 0 before it. */
    public static float distance(EdgeEffect edgeEffect) {
        return Build.VERSION.SDK_INT >= 31 ? edgeEffect.getDistance() : 0.0f;
    }
}
