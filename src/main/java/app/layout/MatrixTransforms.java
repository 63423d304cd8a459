/*
 * Edits a 4x4 texture matrix in place around the point (0.5, 0.5), so rotations and flips pivot
 * about the middle of the unit texture square.
 */
package app.layout;

import android.opengl.Matrix;

/**
 * Applies affine transform matrix operations.
 */
public abstract class MatrixTransforms {
    public static void applyRotation(float[] texMatrix, float rotationDegrees) {
        Matrix.translateM(texMatrix, 0, 0.5f, 0.5f, 0f);
        Matrix.rotateM(texMatrix, 0, rotationDegrees, 0f, 0f, 1f);
        Matrix.translateM(texMatrix, 0, -0.5f, -0.5f, 0f);
    }

    /**
     * The steps map y to 1 - y, so 0 becomes 1 and 0.5 stays fixed.
     */
    public static void applyFlipY(float[] texMatrix) {
        Matrix.translateM(texMatrix, 0, 0f, 0.5f, 0f);
        Matrix.scaleM(texMatrix, 0, 1f, -1f, 1f);
        Matrix.translateM(texMatrix, 0, -0f, -0.5f, 0f);
    }
}
