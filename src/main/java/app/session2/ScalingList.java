package app.session2;

/**
 * A scaling list of an H.264 SPS or PPS: each entry is the previous one plus a signed delta, and
 * a first next-scale of 0 selects the default list.
 */
public final class ScalingList {
    public final int[] scales;
    public final boolean useDefault;

    private ScalingList(int[] scales, boolean useDefault) {
        this.scales = scales;
        this.useDefault = useDefault;
    }

    public static ScalingList read(androidx.compose.runtime.BitReader reader, int size) {
        int[] scales = new int[size];
        int lastScale = 8;
        int nextScale = 8;
        boolean useDefault = false;
        for (int j = 0; j < size; j++) {
            if (nextScale != 0) {
                int delta = HashUtil.readSignedExpGolomb(reader);
                nextScale = (lastScale + delta + 256) % 256;
                useDefault = j == 0 && nextScale == 0;
            }
            scales[j] = nextScale == 0 ? lastScale : nextScale;
            lastScale = scales[j];
        }
        return new ScalingList(scales, useDefault);
    }
}
