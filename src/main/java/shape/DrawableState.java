package shape;

import elevation.OverlayProvider;

/** A shaped drawable's state: its elevation overlay and the summed elevation of its view's parents. */
public final class DrawableState {
    public OverlayProvider overlay;
    public float parentElevation;
}
