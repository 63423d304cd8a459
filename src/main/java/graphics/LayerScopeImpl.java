package graphics;

import textfield.PathShape;

/** A graphics layer's settings: the shape it is cut to and whether drawing is clipped to it. */
public class LayerScopeImpl implements LayerScope {
    private PathShape shape;
    private boolean clip;

    public PathShape getShape() {
        return shape;
    }

    public void setShape(PathShape shape) {
        this.shape = shape;
    }

    public boolean getClip() {
        return clip;
    }

    public void setClip(boolean clip) {
        this.clip = clip;
    }
}
