package us;

/** The owner that the max and min function references (ui.functions) name. */
public final class MathUtils {
    private MathUtils() {
    }
}
