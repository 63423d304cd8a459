/*
 * Helps an overscroll edge effect take up a fling, and raises the error for an unsupported image
 * type. absorbEdgeVelocity estimates how far a fling would travel from its speed and the screen
 * density. It passes the velocity to the edge effect only when that distance fits within the
 * effect's current pull.
 */
package app.support2;

import android.os.Build;
import android.widget.EdgeEffect;
import app.layout.StringFormatter;
import mathutil.MathUtils;
import overscroll.EdgeConstants;
import overscroll.EdgeEffectCompat;
import unit.Density;

public abstract class EdgeEffectUtils {
    public static float absorbEdgeVelocity(EdgeEffect edgeEffect, float velocity, float size, Density density) {
        float scale = EdgeConstants.scale;
        double physicalCoefficient = density.getDensity() * 386.0878f * 160.0f * 0.84f;
        double scaledVelocity = Math.abs(velocity) * 0.35f;
        double scaledCoefficient = EdgeConstants.scale * physicalCoefficient;
        double log = Math.log(scaledVelocity / scaledCoefficient);
        // Distance the fling would travel with this velocity.
        float flingDistance = (float) (Math.exp(EdgeConstants.exponentNumerator / EdgeConstants.exponentDenominator * log) * scaledCoefficient);
        int sdk = Build.VERSION.SDK_INT;
        // Below API 31 the limit is 0, so the velocity is kept only when the estimated distance is
        // not above zero.
        if (flingDistance <= (sdk >= 31 ? EdgeEffectCompat.distance(edgeEffect) : 0.0f) * size) {
            int absorbVelocity = MathUtils.roundToInt(velocity);
            if (sdk >= 31) {
                edgeEffect.onAbsorb(absorbVelocity);
                return velocity;
            }
            // Before API 31 the effect absorbs only after it has finished, but the velocity is
            // reported as used in both cases.
            if (edgeEffect.isFinished()) {
                edgeEffect.onAbsorb(absorbVelocity);
            }
            return velocity;
        }
        // Returning 0 means none of the velocity was absorbed.
        return 0.0f;
    }

    public static void throwUnsupportedType(String str) {
        String hint = StringFormatter.concatThree("If you wish to display this ", str, ", use androidx.compose.foundation.Image.");
        throw new IllegalArgumentException(StringFormatter.concatFour("Unsupported type: ", str, ". ", hint));
    }
}
