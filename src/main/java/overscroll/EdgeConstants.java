package overscroll;

/** The constants of the platform fling's distance, as Android's scroller works them out. */
public final class EdgeConstants {
    /** The platform's scroll friction (ViewConfiguration.getScrollFriction()). */
    public static final float scale = 0.015f;

    /** The deceleration rate, ln(0.78) / ln(0.9). */
    public static final double exponentNumerator = Math.log(0.78) / Math.log(0.9);

    /** The deceleration rate less one. */
    public static final double exponentDenominator = exponentNumerator - 1.0;

    private EdgeConstants() {
    }
}
