/*
 * Applies MatrixTransforms' flip and rotation to identity 4x4 matrices, then multiplies sample
 * texture-coordinate points through them with android.opengl.Matrix.
 */
package app.layout;

import static org.junit.Assert.assertEquals;

import android.opengl.Matrix;
import org.junit.Test;

public class MatrixTransformsTest {
    @Test
    public void flipMirrorsVAboutTheMiddleAndRotationTurnsAboutTheCenter() {
        float[] flip = new float[16];
        Matrix.setIdentityM(flip, 0);
        // The flip maps v to 1 - v and leaves u alone, so (0.3, 0.2) lands on (0.3, 0.8).
        MatrixTransforms.applyFlipY(flip);
        float[] out = new float[4];
        Matrix.multiplyMV(out, 0, flip, 0, new float[] {0.3f, 0.2f, 0f, 1f}, 0);
        assertEquals(0.3f, out[0], 1e-6f);
        assertEquals(0.8f, out[1], 1e-6f);

        float[] rotation = new float[16];
        Matrix.setIdentityM(rotation, 0);
        // A positive 90 degrees turns counterclockwise about (0.5, 0.5): (1, 0.5) sits 0.5 right
        // of the center and ends 0.5 above it, at (0.5, 1).
        MatrixTransforms.applyRotation(rotation, 90f);
        Matrix.multiplyMV(out, 0, rotation, 0, new float[] {1f, 0.5f, 0f, 1f}, 0);
        assertEquals(0.5f, out[0], 1e-6f);
        assertEquals(1f, out[1], 1e-6f);
    }
}
