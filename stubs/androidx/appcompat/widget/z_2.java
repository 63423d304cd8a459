// Stand-in for appcompat's drawable tint helper (appcompat, an AAR; named z_2 in the code): the default
// tint mode and the colour filter that tints a drawable.
package androidx.appcompat.widget;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

public final class z_2 {
    /** The tint mode used when none is given. */
    public static final PorterDuff.Mode b = PorterDuff.Mode.SRC_IN;

    private z_2() {
    }

    public static PorterDuffColorFilter c(int color, PorterDuff.Mode mode) {
        return new PorterDuffColorFilter(color, mode);
    }
}
