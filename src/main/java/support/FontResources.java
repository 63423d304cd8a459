package support;

import g4.a0_2;
import g4.u_2;

/* Builds a font from a font resource, as Compose's Font(resId, weight, style) does with defaults. */
public final class FontResources {
    private FontResources() {
    }

    /**
     * Bit 4 of defaults (the style's bit, as the compiler numbers default parameters after the
     * first two) means style was left out and is normal (0).
     */
    public static a0_2 create(int resId, u_2 weight, int style, int defaults) {
        if ((defaults & 4) != 0) {
            style = 0;
        }
        return new a0_2(resId, weight, style);
    }
}
