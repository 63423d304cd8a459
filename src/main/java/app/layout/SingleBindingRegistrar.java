/*
 * Singleton ObjectWriter; initializing its class registers one FrameCaptureSource for FieldTag,
 * with tag 1 and CaptureConfig.DEFAULT, and write throws the value h returns for frame.
 */
package app.layout;

import encoding.ObjectWriter;
import input.LogUtils;

public final class SingleBindingRegistrar implements ObjectWriter {
    public static final SingleBindingRegistrar INSTANCE = new SingleBindingRegistrar();

    // Register the binding for tag 1 at class-load time.

    static {
        LogUtils.register(FrameCaptureSource.create(FieldTag.class, new PigeonError(1, CaptureConfig.DEFAULT)));
    }

    @Override
    public final void write(Object frame, Object event) { throw com.stripe.android.common.ui.b.h(frame); }
}
