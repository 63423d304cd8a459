package app.session2;

/**
 * Pixel layouts of the encoder's pictures: the number of planes and, for each plane, how far its
 * width and height are shifted down from the picture's (1 halves them).
 */
public enum ColorSpace {
    RGB(new int[]{0}, new int[]{0}, 3),
    YUV420(new int[]{0, 1, 1}, new int[]{0, 1, 1}, 1),
    YUV420J(new int[]{0, 1, 1}, new int[]{0, 1, 1}, 1),
    YUV422(new int[]{0, 1, 1}, new int[]{0, 0, 0}, 1),
    YUV444(new int[]{0, 0, 0}, new int[]{0, 0, 0}, 1),
    MONO(new int[]{0}, new int[]{0}, 1);

    public final int[] widthShift;
    public final int[] heightShift;
    /** Samples per pixel in each plane (3 for interleaved RGB). */
    public final int samplesPerPixel;

    ColorSpace(int[] widthShift, int[] heightShift, int samplesPerPixel) {
        this.widthShift = widthShift;
        this.heightShift = heightShift;
        this.samplesPerPixel = samplesPerPixel;
    }

    /** Sample count of plane {@code plane} for a picture of the given size, rounding shifted sizes up. */
    public int planeSize(int plane, int width, int height) {
        int w = (width + (1 << widthShift[plane]) - 1) >> widthShift[plane];
        int h = (height + (1 << heightShift[plane]) - 1) >> heightShift[plane];
        return w * h * samplesPerPixel;
    }
}
