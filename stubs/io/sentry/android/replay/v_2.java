// Stand-in for Sentry replay's recorder config (named v_2 in the code): a the width, b_3 the height,
// e the frame rate, f the bit rate (the scale factors it is built with are not kept).
package io.sentry.android.replay;

public class v_2 {
    public final int a;
    public final int b_3;
    public final int e;
    public final int f;

    public v_2(int width, int height, float scaleX, float scaleY, int frameRate, int bitRate) {
        this.a = width;
        this.b_3 = height;
        this.e = frameRate;
        this.f = bitRate;
    }
}
