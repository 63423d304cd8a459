/*
 * Converts a planar YUV 4:2:0 frame into a single interleaved plane with three values per pixel.
 * onSelectionChanged walks the image two rows at a time, reads one U and one V sample per 2x2
 * block, and calls writeYuvPixel for each pixel in the block. A trailing odd column or row takes
 * its own chroma samples. writeYuvPixel uses integer coefficients scaled by 1024 and clamps each
 * channel through RecordingUtils.clampToByte.
 */
package app.session2;

import com.google.android.material.textfield.p_2;

/**
 * YUV 4:2:0 to interleaved three-channel conversion using 10-bit fixed-point
 * arithmetic with full-range BT.601 coefficients. Each chroma sample is shared
 * by a 2×2 block of pixels; odd widths and heights are handled separately.
 */
public final class YuvToRgbConverter implements SelectionChangeListener {

    /**
     * Each coefficient is scaled by 1024 and rounded by adding 0.5 and truncating; for example,
     * 1.402*1024+0.5 = 1436.148 becomes 1436.
     */
    public static final int V_TO_G = (int) (0.71414 * 1024 + 0.5);
    public static final int U_TO_B = (int) (1.772 * 1024 + 0.5);
    /**
     * U_TO_G is stored negative and added below, while V_TO_G is positive and subtracted.
     */
    public static final int U_TO_G = -(int) (0.34414 * 1024 + 0.5);
    public static final int V_TO_R = (int) (1.402 * 1024 + 0.5);

    /**
     * Converts one pixel and writes its three channel values starting at {@code cursorRGB}.
     */
    public static final void writeYuvPixel(
            int y,
            int u,
            int v,
            int cursorRGB,
            int[] rgbPlane)
    {
        // Luma moves into the same 10-bit scale, and chroma is centred by subtracting 128. Adding
        // 512 before the shift rounds to nearest.
        int yScaled = y << 10;
        int uu = u - 128;
        int vv = v - 128;
        int additionR = V_TO_R * vv + 512;
        int additionG = U_TO_G * uu - V_TO_G * vv + 512;

        // + binds tighter than >>, so the whole sum is shifted. Index 0 uses U_TO_B and index 2
        // uses V_TO_R. Example: y=100 and u=v=128 give (102400+512)>>10 = 100 on every channel.
        rgbPlane[cursorRGB] = RecordingUtils.clampToByte(yScaled + (U_TO_B * uu + 512) >> 10);
        rgbPlane[cursorRGB + 1] = RecordingUtils.clampToByte(additionG + yScaled >> 10);
        rgbPlane[cursorRGB + 2] = RecordingUtils.clampToByte(additionR + yScaled >> 10);
    }

    @Override
    public final void onSelectionChanged(
            p_2 yuvFrame,
            p_2 rgbFrame)
    {
        // Y, U and V are planes 0, 1 and 2. The size comes from rgbFrame's b and c, so the Y plane
        // must be at least that large.
        int[][] yuvPlanes = (int[][]) yuvFrame.e;
        int[] yPlane = yuvPlanes[0];
        int[] uPlane = yuvPlanes[1];
        int[] vPlane = yuvPlanes[2];

        int[] rgbPlane = (((int[][]) rgbFrame.e)[0]);
        int imageWidth = rgbFrame.b;
        int imageHeight = rgbFrame.c;
        // cursor is the first pixel index of the current row pair. cursorUV goes up by one per
        // chroma sample, so chroma is read in row-major order, ceil(width/2) samples per row.
        int cursor = 0;
        int cursorUV = 0;

        // Each pass covers rows 2i and 2i+1; for example, height 5 runs two passes and leaves row
        // 4 for the odd-height block.
        for (int i = 0; i < imageHeight >> 1; i++) {

            for (int j = 0; j < imageWidth >> 1; j++) {
                // All four pixels share chroma index cursorUV, and each output index is the pixel
                // index times 3.
                int topLeft = (j << 1) + cursor;
                writeYuvPixel(yPlane[topLeft], uPlane[cursorUV], vPlane[cursorUV], topLeft * 3, rgbPlane);
                int topRight = topLeft + 1;
                writeYuvPixel(yPlane[topRight], uPlane[cursorUV], vPlane[cursorUV], topRight * 3, rgbPlane);
                int bottomLeft = topLeft + imageWidth;
                writeYuvPixel(yPlane[bottomLeft], uPlane[cursorUV], vPlane[cursorUV], bottomLeft * 3, rgbPlane);
                int bottomRight = bottomLeft + 1;
                writeYuvPixel(yPlane[bottomRight], uPlane[cursorUV], vPlane[cursorUV], bottomRight * 3, rgbPlane);
                ++cursorUV;
            }

            // For odd width, the last column of both rows gets its own chroma sample; width 5 uses
            // samples 0-1 for the pairs and 2 for column 4.
            if ((imageWidth & 1) != 0) {
                int top = imageWidth - 1 + cursor;
                writeYuvPixel(yPlane[top], uPlane[cursorUV], vPlane[cursorUV], top * 3, rgbPlane);
                int bottom = top + imageWidth;
                writeYuvPixel(yPlane[bottom], uPlane[cursorUV], vPlane[cursorUV], bottom * 3, rgbPlane);
                ++cursorUV;
            }

            // Skip two full rows to reach the next row pair.
            cursor += imageWidth * 2;
        }

        // For odd height, the final row is handled alone; each horizontal pair and a trailing odd
        // column still take one chroma sample.
        if ((imageHeight & 1) != 0) {

            for (int j = 0; j < imageWidth >> 1; j++) {
                int left = (j << 1) + cursor;
                writeYuvPixel(yPlane[left], uPlane[cursorUV], vPlane[cursorUV], left * 3, rgbPlane);
                int right = left + 1;
                writeYuvPixel(yPlane[right], uPlane[cursorUV], vPlane[cursorUV], right * 3, rgbPlane);
                ++cursorUV;
            }

            if ((imageWidth & 1) != 0) {
                int last = imageWidth - 1 + cursor;
                writeYuvPixel(yPlane[last], uPlane[cursorUV], vPlane[cursorUV], last * 3, rgbPlane);
            }
        }
    }
}
