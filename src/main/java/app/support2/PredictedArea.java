/*
 * Holds a box in normalized 0..1 coordinates. Equality and hashing compare the exact float bits.
 * The area is zero for a box that is empty or out of range.
 */
package app.support2;

public final class PredictedArea {
    public final float xMax;
    public final float xMin;
    public final float yMax;
    public final float yMin;

    public PredictedArea(float xMin, float yMin, float xMax, float yMax) {
        this.xMin = xMin;
        this.yMin = yMin;
        this.xMax = xMax;
        this.yMax = yMax;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }

        if (!(o instanceof PredictedArea)) {
            return false;
        }

        PredictedArea predictedArea = (PredictedArea) o;
        // Comparing float bits makes NaN equal NaN and makes 0.0 differ from -0.0. The last term
        // compares a constant with itself, so it always holds.
        return Float.floatToIntBits(this.xMin) == Float.floatToIntBits(predictedArea.xMin) && Float.floatToIntBits(this.yMin) == Float.floatToIntBits(predictedArea.yMin) && Float.floatToIntBits(this.xMax) == Float.floatToIntBits(predictedArea.xMax) && Float.floatToIntBits(this.yMax) == Float.floatToIntBits(predictedArea.yMax) && Float.floatToIntBits(0.0f) == Float.floatToIntBits(0.0f);
    }

    @Override
    public final int hashCode() {
        // Mixes the bits of xMin, yMin, xMax and yMax in that order with the multiplier 1000003,
        // then a fixed 0.0f. It agrees with equals because both use floatToIntBits.
        return (((((((Float.floatToIntBits(this.xMin) ^ 1000003) * 1000003) ^ Float.floatToIntBits(this.yMin)) * 1000003) ^ Float.floatToIntBits(this.xMax)) * 1000003) ^ Float.floatToIntBits(this.yMax)) * 1000003 ^ Float.floatToIntBits(0.0f);
    }

    public final float area() {
        // Example: (0.1, 0.2, 0.5, 0.6) gives 0.4 * 0.4, about 0.16. A box with xMin >= xMax, or
        // any edge outside 0..1, gives 0.
        return isValid() ? Float.valueOf(this.xMax - this.xMin).floatValue() * (this.yMax - this.yMin) : 0.0f;
    }

    // Valid when the box is non-empty and lies inside the unit square.
    public final boolean isValid() {
        // NaN fails every comparison, so any NaN coordinate makes the box invalid.
        return this.xMin >= 0.0f && this.xMin < this.xMax && this.xMax <= 1.0f
                && this.yMin >= 0.0f && this.yMin < this.yMax && this.yMax <= 1.0f;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("PredictedArea{xMin=");
        sb.append(this.xMin);
        sb.append(", yMin=");
        sb.append(this.yMin);
        sb.append(", xMax=");
        sb.append(this.xMax);
        sb.append(", yMax=");
        sb.append(this.yMax);
        // confidenceScore is always printed as 0.0.
        sb.append(", confidenceScore=");
        sb.append(0.0f);
        sb.append("}");
        return sb.toString();
    }
}
