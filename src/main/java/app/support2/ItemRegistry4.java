/*
 * Singleton ValueEncoder that registers four Marker descriptors, field tags 1 to 4 in DEFAULT
 * mode, when the class is first initialized; handle never returns normally and throws the
 * Failures.forValue exception for its value.
 */
package app.support2;

import com.stripe.android.common.ui.Failures;

import encoder.ValueEncoder;
import input.LogUtils;

public final class ItemRegistry4 implements ValueEncoder {
    public static final ItemRegistry4 INSTANCE = new ItemRegistry4();

    static {
        LogUtils.register(
                LogUtils.newDescriptor(Marker.class, new FieldTag(1, ProtoEncodingMode.DEFAULT)));
        LogUtils.register(
                LogUtils.newDescriptor(Marker.class, new FieldTag(2, ProtoEncodingMode.DEFAULT)));
        LogUtils.register(
                LogUtils.newDescriptor(Marker.class, new FieldTag(3, ProtoEncodingMode.DEFAULT)));
        LogUtils.register(
                LogUtils.newDescriptor(Marker.class, new FieldTag(4, ProtoEncodingMode.DEFAULT)));
    }

    /**
     * The deps argument plays no part in the outcome.
     */
    @Override
    public final void handle(Object value, Object deps) {
        throw Failures.forValue(value);
    }
}
