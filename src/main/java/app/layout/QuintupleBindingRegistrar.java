/*
 * Singleton ObjectWriter whose class initialization registers five FrameCaptureSource entries for
 * FieldTag, tags 1 to 5 in order, each paired with CaptureConfig.DEFAULT, once per class load.
 */
package app.layout;

import encoding.ObjectWriter;
import input.LogUtils;

public final class QuintupleBindingRegistrar implements ObjectWriter {
    /**
     * Assigned before the registrations because static initializers run in textual order; the
     * first read of it triggers them.
     */
    public static final QuintupleBindingRegistrar INSTANCE = new QuintupleBindingRegistrar();

    // Register the bindings for tags 1 to 5 at class-load time.

    static {
        LogUtils.register(FrameCaptureSource.create(FieldTag.class, new PigeonError(1, CaptureConfig.DEFAULT)));
        LogUtils.register(FrameCaptureSource.create(FieldTag.class, new PigeonError(2, CaptureConfig.DEFAULT)));
        LogUtils.register(FrameCaptureSource.create(FieldTag.class, new PigeonError(3, CaptureConfig.DEFAULT)));
        LogUtils.register(FrameCaptureSource.create(FieldTag.class, new PigeonError(4, CaptureConfig.DEFAULT)));
        LogUtils.register(FrameCaptureSource.create(FieldTag.class, new PigeonError(5, CaptureConfig.DEFAULT)));
    }

    /**
     * Never returns normally; it throws the value h returns for frame.
     */
    @Override
    public final void write(Object frame, Object event) { throw com.stripe.android.common.ui.b.h(frame); }
}
