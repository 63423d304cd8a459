/*
 * Singleton ValueEncoder that registers a single Marker descriptor, field tag 1 in DEFAULT mode,
 * on class initialization; handle always throws via Failures.forValue.
 */
package app.support2;

import com.stripe.android.common.ui.Failures;

import encoder.ValueEncoder;
import input.LogUtils;

public final class BaseRegistry1 implements ValueEncoder {
    public static final BaseRegistry1 INSTANCE = new BaseRegistry1();

    static {
        LogUtils.register(
                LogUtils.newDescriptor(Marker.class, new FieldTag(1, ProtoEncodingMode.DEFAULT)));
    }

    @Override
    public final void handle(Object value, Object deps) {
        throw Failures.forValue(value);
    }
}
