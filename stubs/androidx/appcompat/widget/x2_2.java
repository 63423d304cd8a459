// Stand-in for appcompat's theme colour helper (appcompat, an AAR; named x2_2 in the code): the state
// sets a tint list is built from, and a theme attribute read as a colour, a disabled colour or a list.
package androidx.appcompat.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;

public final class x2_2 {
    /** Disabled. */
    public static final int[] b_3 = {-android.R.attr.state_enabled};
    /** Focused. */
    public static final int[] c = {android.R.attr.state_focused};
    /** Pressed. */
    public static final int[] d = {android.R.attr.state_pressed};
    /** Checked. */
    public static final int[] e = {android.R.attr.state_checked};
    /** Any other state. */
    public static final int[] f = new int[0];

    private x2_2() {
    }

    /** The theme attribute's colour, 0 when the theme does not set it. */
    public static int c(Context context, int attr) {
        TypedArray values = context.obtainStyledAttributes(new int[]{attr});
        try {
            return values.getColor(0, 0);
        } finally {
            values.recycle();
        }
    }

    /** The theme attribute as a colour list, null when the theme does not set it. */
    public static ColorStateList d(Context context, int attr) {
        TypedArray values = context.obtainStyledAttributes(new int[]{attr});
        try {
            return values.hasValue(0) ? values.getColorStateList(0) : null;
        } finally {
            values.recycle();
        }
    }

    /**
     * The attribute's colour for a disabled control: its list's disabled colour when it is a stateful
     * list, otherwise its colour faded by the theme's disabledAlpha (0.5 when unset).
     */
    public static int b(Context context, int attr) {
        ColorStateList list = d(context, attr);
        if (list != null && list.isStateful()) {
            return list.getColorForState(b_3, list.getDefaultColor());
        }
        TypedArray values = context.obtainStyledAttributes(new int[]{android.R.attr.disabledAlpha});
        float alpha;
        try {
            alpha = values.getFloat(0, 0.5f);
        } finally {
            values.recycle();
        }
        int color = c(context, attr);
        return (color & 0x00FFFFFF) | (Math.round(Color.alpha(color) * alpha) << 24);
    }
}
