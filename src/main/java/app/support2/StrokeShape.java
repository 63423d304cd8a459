package app.support2;

/**
 * The shape that a {@link StrokeSpec} draws its stroke along.
 */
public interface StrokeShape {
}
