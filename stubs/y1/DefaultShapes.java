// Stand-in for Compose Material's defaults of its indicator animations under its obfuscated name (material, an AAR); a null easing is the animation's default.
package y1;

public final class DefaultShapes {
    public static animation.Easing easing;

    private DefaultShapes() {
    }
}
