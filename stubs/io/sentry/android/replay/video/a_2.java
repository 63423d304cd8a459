// Stand-in for Sentry's replay muxer config (named a_2 in the code): the video's size, frame rate, bit rate and MIME type.
package io.sentry.android.replay.video;

public final class a_2 {
    /** Recording width in pixels. */
    public final int b_3;
    /** Recording height in pixels. */
    public final int c;
    /** Frames per second. */
    public final float d;
    /** Bits per second. */
    public final int e;
    /** The encoder's MIME type, such as "video/avc". */
    public final String f;

    public a_2(int width, int height, float frameRate, int bitRate, String mimeType) {
        this.b_3 = width;
        this.c = height;
        this.d = frameRate;
        this.e = bitRate;
        this.f = mimeType;
    }
}
