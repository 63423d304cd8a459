package mathutil;

/** Kotlin's rounding of a float to an int, under the name the code uses. */
public final class MathUtils {
    private MathUtils() {
    }

    /** Rounds half up; NaN throws IllegalArgumentException. */
    public static int roundToInt(float value) {
        return kotlin.math.MathKt.roundToInt(value);
    }
}
