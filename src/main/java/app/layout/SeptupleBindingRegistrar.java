/*
 * Singleton ObjectWriter whose static initializer registers seven FrameCaptureSource entries for
 * FieldTag, tags 1 through 7 in order, each with CaptureConfig.DEFAULT; this happens once, when
 * the class is first initialized.
 */
package app.layout;

import encoding.ObjectWriter;
import input.LogUtils;

public final class SeptupleBindingRegistrar implements ObjectWriter {
    /**
     * Static initializers run in textual order, so this instance exists before the seven
     * registrations; the first read of it initializes the class and runs them.
     */
    public static final SeptupleBindingRegistrar INSTANCE = new SeptupleBindingRegistrar();

    // Register the bindings for tags 1 to 7 at class-load time.

    static {
        LogUtils.register(FrameCaptureSource.create(FieldTag.class, new PigeonError(1, CaptureConfig.DEFAULT)));
        LogUtils.register(FrameCaptureSource.create(FieldTag.class, new PigeonError(2, CaptureConfig.DEFAULT)));
        LogUtils.register(FrameCaptureSource.create(FieldTag.class, new PigeonError(3, CaptureConfig.DEFAULT)));
        LogUtils.register(FrameCaptureSource.create(FieldTag.class, new PigeonError(4, CaptureConfig.DEFAULT)));
        LogUtils.register(FrameCaptureSource.create(FieldTag.class, new PigeonError(5, CaptureConfig.DEFAULT)));
        LogUtils.register(FrameCaptureSource.create(FieldTag.class, new PigeonError(6, CaptureConfig.DEFAULT)));
        LogUtils.register(FrameCaptureSource.create(FieldTag.class, new PigeonError(7, CaptureConfig.DEFAULT)));
    }

    /**
     * Never returns normally; it throws the value h returns for frame.
     */
    @Override
    public final void write(Object frame, Object event) { throw com.stripe.android.common.ui.b.h(frame); }
}
