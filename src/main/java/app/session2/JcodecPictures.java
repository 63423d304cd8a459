/*
 * Converts pictures both ways between int planes, read as int arrays from the p_2 picture, and
 * jcodec's byte planes. toJcodec fills every byte of each jcodec plane from the matching int
 * plane, and fromJcodec reads back only as many samples as each int plane holds. Both use
 * planeWidth to find an int plane's row length.
 */
package app.session2;

import com.google.android.material.textfield.p_2;

import org.jcodec.common.model.Picture;
import org.jcodec.common.model.Rect;

/**
 * Copies the encoder's int-sample pictures (0..255) to and from jcodec's byte pictures, whose
 * samples are stored less 128. A larger jcodec picture (macroblock-aligned) is cropped to the
 * picture's size and its padding repeats the edge samples.
 */
public final class JcodecPictures {
    private JcodecPictures() {
    }

    public static Picture toJcodec(p_2 picture, ColorSpace colorSpace, org.jcodec.common.model.ColorSpace target,
                            int width, int height) {
        Picture out = width == picture.b && height == picture.c
                ? Picture.create(width, height, target)
                : Picture.createCropped(width, height, target, new Rect(0, 0, picture.b, picture.c));
        int[][] planes = (int[][]) picture.e;
        for (int p = 0; p < planes.length; p++) {
            int[] source = planes[p];
            byte[] data = out.getPlaneData(p);
            int sourceWidth = planeWidth(picture.b, colorSpace, p);
            // The int plane's row count comes from its length, because rows are packed back to
            // back with no stride.
            int sourceHeight = source.length / sourceWidth;
            // RGB keeps three samples per pixel in one plane, so each byte row is width * 3 long.
            int dataWidth = colorSpace == ColorSpace.RGB ? width * 3 : out.getPlaneWidth(p);
            for (int y = 0; y < data.length / dataWidth; y++) {
                // Clamping repeats the last source row and column into the padding; with a source
                // width of 10 and a data width of 16, x = 10..15 all read column 9.
                int row = Math.min(y, sourceHeight - 1) * sourceWidth;
                for (int x = 0; x < dataWidth; x++) {
                    data[y * dataWidth + x] = (byte) (source[row + Math.min(x, sourceWidth - 1)] - 128);
                }
            }
        }
        return out;
    }

    public static void fromJcodec(Picture picture, p_2 out, ColorSpace colorSpace) {
        int[][] planes = (int[][]) out.e;
        for (int p = 0; p < planes.length; p++) {
            byte[] data = picture.getPlaneData(p);
            int dataWidth = colorSpace == ColorSpace.RGB ? picture.getWidth() * 3 : picture.getPlaneWidth(p);
            int width = planeWidth(out.b, colorSpace, p);
            for (int y = 0; y < planes[p].length / width; y++) {
                for (int x = 0; x < width; x++) {
                    // The jcodec row may be wider than the int row, so this steps by dataWidth but
                    // copies only the first width samples.
                    planes[p][y * width + x] = data[y * dataWidth + x] + 128;
                }
            }
        }
    }

    /**
     * Rounds the width up by the plane's subsampling shift; width 101 with shift 1 and one sample
     * per pixel gives 51.
     */
    private static int planeWidth(int width, ColorSpace colorSpace, int plane) {
        int shift = colorSpace.widthShift[plane];
        return ((width + (1 << shift) - 1) >> shift) * colorSpace.samplesPerPixel;
    }
}
