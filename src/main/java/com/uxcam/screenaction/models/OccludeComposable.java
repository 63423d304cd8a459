package com.uxcam.screenaction.models;

import android.view.View;
import androidx.compose.ui.layout.LayoutCoordinates;
import java.lang.ref.WeakReference;

/**
 * A Compose node marked for occlusion: its bounds in its host view, the host view's offset in the
 * window, its layout coordinates (detached once the node leaves the composition) and the host view.
 */
public class OccludeComposable {
    private final float x;
    private final float y;
    private final float right;
    private final float bottom;
    private final float parentX;
    private final float parentY;
    private final LayoutCoordinates layoutCoordinates;
    private final WeakReference<View> view;

    public OccludeComposable(float x, float y, float right, float bottom, float parentX, float parentY,
            LayoutCoordinates layoutCoordinates, WeakReference<View> view) {
        this.x = x;
        this.y = y;
        this.right = right;
        this.bottom = bottom;
        this.parentX = parentX;
        this.parentY = parentY;
        this.layoutCoordinates = layoutCoordinates;
        this.view = view;
    }

    public float getX() { return x; }

    public float getY() { return y; }

    public float getRight() { return right; }

    public float getBottom() { return bottom; }

    public float getParentX() { return parentX; }

    public float getParentY() { return parentY; }

    public LayoutCoordinates getLayoutCoordinates() { return layoutCoordinates; }

    public WeakReference<View> getView() { return view; }
}
