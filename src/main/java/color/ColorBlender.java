package color;

import android.graphics.Color;

/**
 * Lays one colour over another: the overlay's alpha decides how much of it shows through on the
 * base, as a pressed or focused highlight does on a button's colour.
 */
public final class ColorBlender {
    private ColorBlender() {
    }

    public static int blend(int overlay, int base) {
        float top = Color.alpha(overlay) / 255f;
        float bottom = Color.alpha(base) / 255f;
        float alpha = top + bottom * (1f - top);
        if (alpha == 0f) {
            return Color.TRANSPARENT;
        }
        int red = channel(Color.red(overlay), top, Color.red(base), bottom, alpha);
        int green = channel(Color.green(overlay), top, Color.green(base), bottom, alpha);
        int blue = channel(Color.blue(overlay), top, Color.blue(base), bottom, alpha);
        return Color.argb(Math.round(alpha * 255f), red, green, blue);
    }

    private static int channel(int top, float topAlpha, int bottom, float bottomAlpha, float alpha) {
        return Math.round((top * topAlpha + bottom * bottomAlpha * (1f - topAlpha)) / alpha);
    }
}
