package app.session2;

import static org.junit.Assert.assertArrayEquals;

import com.google.android.material.textfield.p_2;
import org.junit.Test;

public class YuvToRgbConverterTest {
    @Test
    public void oddSizedFrameConvertsWithSharedChromaAndClamping() {
        // 3x1: pixels 0 and 1 share chroma sample 0 (neutral), the odd last pixel has sample 1.
        // y=128, u=200, v=60: blue (131072 + 1815*72 + 512) >> 10 = 256 -> 255,
        // green (131072 - 352*72 + 731*68 + 512) >> 10 = 152, red (131072 - 1436*68 + 512) >> 10 = 33.
        int[][] yuv = {{50, 60, 128}, {128, 200}, {128, 60}};
        int[] rgb = new int[9];
        new YuvToRgbConverter().onSelectionChanged(new p_2(3, 1, yuv), new p_2(3, 1, new int[][] {rgb}));
        assertArrayEquals(new int[] {50, 50, 50, 60, 60, 60, 255, 152, 33}, rgb);
    }
}
