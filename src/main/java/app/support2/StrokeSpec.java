/*
 * Pairs a stroke shape with a width, both fixed at construction.
 */
package app.support2;

public final class StrokeSpec {
    public final StrokeShape shape;
    public final float width;

    public StrokeSpec(StrokeShape strokeShape, float f) {
        this.shape = strokeShape;
        this.width = f;
    }
}
