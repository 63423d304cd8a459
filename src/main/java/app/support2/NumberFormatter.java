package app.support2;

/** Number range helpers. */
public final class NumberFormatter {
    private NumberFormatter() {
    }

    /** value kept within [min, max]. */
    public static double clamp(double value, double min, double max) {
        return value < min ? min : Math.min(value, max);
    }
}
