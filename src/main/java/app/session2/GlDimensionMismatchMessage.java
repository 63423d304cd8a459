/*
 * Log message stating that a bitmap's size differs from the GL encoder's, with both sizes kept in
 * public fields and used to build the text.
 */
package app.session2;

import com.uxcam.screenaction.log.LogMessage;

/**
 * Log message for GL encoder dimension mismatch.
 */
public final class GlDimensionMismatchMessage implements LogMessage {
    public final int bitmapWidth;
    public final int bitmapHeight;
    public final int encoderWidth;
    public final int encoderHeight;

    public GlDimensionMismatchMessage(
            int bitmapWidth, int bitmapHeight, int encoderWidth, int encoderHeight) {
        this.bitmapWidth = bitmapWidth;
        this.bitmapHeight = bitmapHeight;
        this.encoderWidth = encoderWidth;
        this.encoderHeight = encoderHeight;
    }

    @Override
    public String build() {
        // Formats as, for example, "bitmap=1080x1920, encoder=720x1280", and the stretch note is
        // fixed text whatever the sizes are.
        return "GL encoder dimension mismatch: bitmap="
                + bitmapWidth + "x" + bitmapHeight
                + ", encoder=" + encoderWidth + "x" + encoderHeight
                + ". Texture will be stretched.";
    }
}
