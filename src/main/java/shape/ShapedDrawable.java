package shape;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/** A drawable whose shape sits at an elevation; its z is its own elevation plus its parents'. */
public class ShapedDrawable extends Drawable {
    public final DrawableState state = new DrawableState();
    public float elevation;
    public float z;

    /** Recomputes z after the elevation or the parents' elevation changed, and redraws. */
    public void updateZ() {
        float newZ = elevation + state.parentElevation;
        if (newZ != z) {
            z = newZ;
            invalidateSelf();
        }
    }

    @Override
    public void draw(Canvas canvas) {
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
