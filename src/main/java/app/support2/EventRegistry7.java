/*
 * Singleton ValueEncoder whose static initializer registers seven descriptors for Marker through
 * LogUtils, using field tags 1 through 7, each with ProtoEncodingMode.DEFAULT. Its handle method
 * always throws what Failures.forValue returns for the given value.
 */
package app.support2;

import com.stripe.android.common.ui.Failures;

import encoder.ValueEncoder;
import input.LogUtils;

public final class EventRegistry7 implements ValueEncoder {
    /**
     * Initialized ahead of the static block, so INSTANCE is already set when the seven
     * registrations run.
     */
    public static final EventRegistry7 INSTANCE = new EventRegistry7();

    static {
        LogUtils.register(
                LogUtils.newDescriptor(Marker.class, new FieldTag(1, ProtoEncodingMode.DEFAULT)));
        LogUtils.register(
                LogUtils.newDescriptor(Marker.class, new FieldTag(2, ProtoEncodingMode.DEFAULT)));
        LogUtils.register(
                LogUtils.newDescriptor(Marker.class, new FieldTag(3, ProtoEncodingMode.DEFAULT)));
        LogUtils.register(
                LogUtils.newDescriptor(Marker.class, new FieldTag(4, ProtoEncodingMode.DEFAULT)));
        LogUtils.register(
                LogUtils.newDescriptor(Marker.class, new FieldTag(5, ProtoEncodingMode.DEFAULT)));
        LogUtils.register(
                LogUtils.newDescriptor(Marker.class, new FieldTag(6, ProtoEncodingMode.DEFAULT)));
        LogUtils.register(
                LogUtils.newDescriptor(Marker.class, new FieldTag(7, ProtoEncodingMode.DEFAULT)));
    }

    /**
     * Both arguments arrive unchecked, and deps is never used.
     */
    @Override
    public final void handle(Object value, Object deps) {
        throw Failures.forValue(value);
    }
}
