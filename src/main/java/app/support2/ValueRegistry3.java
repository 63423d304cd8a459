/*
 * Singleton ValueEncoder that registers three Marker descriptors, field tags 1 to 3 in
 * ProtoEncodingMode.DEFAULT, when its class initializes; handle always throws the exception
 * returned by Failures.forValue.
 */
package app.support2;

import com.stripe.android.common.ui.Failures;

import encoder.ValueEncoder;
import input.LogUtils;

public final class ValueRegistry3 implements ValueEncoder {
    public static final ValueRegistry3 INSTANCE = new ValueRegistry3();

    static {
        LogUtils.register(
                LogUtils.newDescriptor(Marker.class, new FieldTag(1, ProtoEncodingMode.DEFAULT)));
        LogUtils.register(
                LogUtils.newDescriptor(Marker.class, new FieldTag(2, ProtoEncodingMode.DEFAULT)));
        LogUtils.register(
                LogUtils.newDescriptor(Marker.class, new FieldTag(3, ProtoEncodingMode.DEFAULT)));
    }

    /**
     * deps is never read, so only the value affects the thrown exception.
     */
    @Override
    public final void handle(Object value, Object deps) {
        throw Failures.forValue(value);
    }
}
