package app.session2;

/**
 * Sample aspect ratio of an H.264 stream's VUI; EXTENDED_SAR (aspect_ratio_idc 255) is the one
 * whose width and height follow in the stream.
 */
public final class AspectRatio {
    public static final AspectRatio EXTENDED_SAR = new AspectRatio();
}
