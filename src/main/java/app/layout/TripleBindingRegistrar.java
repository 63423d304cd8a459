/*
 * Singleton ObjectWriter that registers three FrameCaptureSource entries for FieldTag, tags 1, 2
 * and 3, each with CaptureConfig.DEFAULT, when its class is first initialized.
 */
package app.layout;

import encoding.ObjectWriter;
import input.LogUtils;

public final class TripleBindingRegistrar implements ObjectWriter {
    /**
     * Static initializers run in source order, so this is assigned before the static block
     * registers anything.
     */
    public static final TripleBindingRegistrar INSTANCE = new TripleBindingRegistrar();

    // Register the bindings for tags 1 to 3 at class-load time.

    static {
        LogUtils.register(FrameCaptureSource.create(FieldTag.class, new PigeonError(1, CaptureConfig.DEFAULT)));
        LogUtils.register(FrameCaptureSource.create(FieldTag.class, new PigeonError(2, CaptureConfig.DEFAULT)));
        LogUtils.register(FrameCaptureSource.create(FieldTag.class, new PigeonError(3, CaptureConfig.DEFAULT)));
    }

    @Override
    public final void write(Object frame, Object event) { throw com.stripe.android.common.ui.b.h(frame); }
}
