/*
 * Singleton ObjectWriter that, when its class is first initialized, registers two
 * FrameCaptureSource entries for FieldTag, tag 1 then tag 2, each with CaptureConfig.DEFAULT.
 */
package app.layout;

import encoding.ObjectWriter;
import input.LogUtils;

public final class DoubleBindingRegistrar implements ObjectWriter {
    public static final DoubleBindingRegistrar INSTANCE = new DoubleBindingRegistrar();

    // Register the bindings for tags 1 and 2 at class-load time.

    static {
        LogUtils.register(FrameCaptureSource.create(FieldTag.class, new PigeonError(1, CaptureConfig.DEFAULT)));
        LogUtils.register(FrameCaptureSource.create(FieldTag.class, new PigeonError(2, CaptureConfig.DEFAULT)));
    }

    /**
     * Never returns normally; it throws the value h returns for frame.
     */
    @Override
    public final void write(Object frame, Object event) { throw com.stripe.android.common.ui.b.h(frame); }
}
