package color;

/**
 * Parametric transfer curves of the BT.709 (primary) and BT.2020 (secondary) color spaces.
 * Each params array holds {gamma, a, b, c, d}: decoding is (a * x + b) ^ gamma above d and c * x
 * below it; encoding is its inverse. The sign of the input is carried over, as in the sRGB modes
 * of ProviderAdapter.
 */
public final class TransferCurves {

    /** BT.709 primaries as xy pairs for red, green and blue. */
    public static final float[] coefficients = {0.640f, 0.330f, 0.300f, 0.600f, 0.150f, 0.060f};

    /** BT.709: gamma 1 / 0.45, offset 0.099, linear slope 4.5 below 0.081. */
    public static final double[] primaryParams = {1 / 0.45, 1 / 1.099, 0.099 / 1.099, 1 / 4.5, 0.081};

    /** BT.2020: as BT.709 with the more exact offset 0.0993 and threshold 0.08145. */
    public static final double[] secondaryParams = {1 / 0.45, 1 / 1.0993, 0.0993 / 1.0993, 1 / 4.5, 0.08145};

    private TransferCurves() {
    }

    public static double encodePrimary(double[] params, double value) {
        return encode(params, value);
    }

    public static double decodePrimary(double[] params, double value) {
        return decode(params, value);
    }

    public static double encodeSecondary(double[] params, double value) {
        return encode(params, value);
    }

    public static double decodeSecondary(double[] params, double value) {
        return decode(params, value);
    }

    /** Linear to encoded. The linear part ends at d * c, where the decoded curve's ends. */
    static double encode(double[] p, double value) {
        double x = Math.abs(value);
        double encoded = x >= p[4] * p[3] ? (Math.pow(x, 1.0 / p[0]) - p[2]) / p[1] : x / p[3];
        return Math.copySign(encoded, value);
    }

    /** Encoded to linear. */
    static double decode(double[] p, double value) {
        double x = Math.abs(value);
        double linear = x >= p[4] ? Math.pow(p[1] * x + p[2], p[0]) : p[3] * x;
        return Math.copySign(linear, value);
    }
}
