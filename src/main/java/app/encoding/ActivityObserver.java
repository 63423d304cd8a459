package app.encoding;

import app.session2.ColorSpace;

import com.google.android.material.textfield.p_2;

import java.nio.ByteBuffer;

/**
 * The recorder's H.264 encoder: each YUV 4:2:0 picture becomes one IDR access unit (SPS, PPS and
 * the slice, each after a four-byte start code), so every frame is a sync sample. Hands the
 * encoding on to jcodec's H.264 encoder; sizes are padded to whole macroblocks and cropped back
 * in the SPS.
 */
public final class ActivityObserver {
    private final org.jcodec.codecs.h264.H264Encoder encoder = org.jcodec.codecs.h264.H264Encoder.createH264Encoder();

    /** The two settings the writers pass are not read: jcodec's encoder keeps its own rate control. */
    public ActivityObserver(int setting, boolean flag) {
    }

    /** Encodes the picture into {@code out} and returns the access unit (position 0 to its end). */
    public ByteBuffer encodeSurface(p_2 picture, ByteBuffer out) {
        int width = (picture.b + 15) & ~15;
        int height = (picture.c + 15) & ~15;
        org.jcodec.common.model.Picture yuv = app.session2.JcodecPictures.toJcodec(
                picture, ColorSpace.YUV420J, org.jcodec.common.model.ColorSpace.YUV420J, width, height);
        return encoder.encodeIDRFrame(yuv, out);
    }
}
