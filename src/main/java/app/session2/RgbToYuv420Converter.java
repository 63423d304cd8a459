/*
 * Each call wraps the RGB input as a jcodec picture, lets the shared converter fill a freshly
 * allocated jcodec YUV picture, then copies that picture back into the caller's yuv object.
 */
package app.session2;

import com.google.android.material.textfield.p_2;

/**
 * Converts an interleaved RGB picture to full-range (JPEG) YUV 4:2:0, handing the arithmetic on
 * to jcodec's converter.
 */
public final class RgbToYuv420Converter implements SelectionChangeListener {
    private final org.jcodec.scale.RgbToYuv420j converter = new org.jcodec.scale.RgbToYuv420j();

    @Override
    public void onSelectionChanged(p_2 rgb, p_2 yuv) {
        org.jcodec.common.model.Picture source = JcodecPictures.toJcodec(
                rgb, ColorSpace.RGB, org.jcodec.common.model.ColorSpace.RGB, rgb.b, rgb.c);
        // A new target is allocated on every call, so yuv is only written by the copy at the end.
        org.jcodec.common.model.Picture target =
                org.jcodec.common.model.Picture.create(yuv.b, yuv.c, org.jcodec.common.model.ColorSpace.YUV420J);
        converter.transform(source, target);
        // Must follow the transform, since it reads the target's filled planes.
        JcodecPictures.fromJcodec(target, yuv, ColorSpace.YUV420J);
    }
}
