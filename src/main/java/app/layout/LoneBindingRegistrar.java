/*
 * Singleton ObjectWriter whose class initialization registers one FrameCaptureSource for FieldTag
 * with tag 1 and CaptureConfig.DEFAULT; write throws the value h returns for frame.
 */
package app.layout;

import encoding.ObjectWriter;
import input.LogUtils;

public final class LoneBindingRegistrar implements ObjectWriter {
    public static final LoneBindingRegistrar INSTANCE = new LoneBindingRegistrar();

    // Register the binding for tag 1 at class-load time.

    static {
        LogUtils.register(FrameCaptureSource.create(FieldTag.class, new PigeonError(1, CaptureConfig.DEFAULT)));
    }

    @Override
    public final void write(Object frame, Object event) { throw com.stripe.android.common.ui.b.h(frame); }
}
