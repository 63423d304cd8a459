package app.session2;

import java.io.File;

/**
 * A video recording's encoder settings: filled field by field on a blank instance, then copied
 * into the instance the encoders keep.
 */
public final class VideoEncoderConfig {
    public int width;
    public int height;
    public int bitrate;
    public int frameRate;
    public int keyFrameInterval;
    public File outputFile;
    public boolean isLandscape;

    public VideoEncoderConfig() {
    }

    public VideoEncoderConfig(VideoEncoderConfig builder) {
        width = builder.width;
        height = builder.height;
        bitrate = builder.bitrate;
        frameRate = builder.frameRate;
        keyFrameInterval = builder.keyFrameInterval;
        outputFile = builder.outputFile;
        isLandscape = builder.isLandscape;
    }
}
