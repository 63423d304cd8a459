/*
 * Singleton ValueEncoder whose class initialization registers eleven Marker descriptors through
 * LogUtils, one per field tag from 1 to 11, each in ProtoEncodingMode.DEFAULT. The registrations
 * run once, the first time the class is initialized, for example on first access to INSTANCE.
 * handle accepts any value but never completes normally: it throws the exception Failures.forValue
 * returns for that value.
 */
package app.support2;

import com.stripe.android.common.ui.Failures;

import encoder.ValueEncoder;
import input.LogUtils;

public final class DescriptorRegistry11 implements ValueEncoder {
    /**
     * Created before the registrations run, because it is declared above the static block.
     */
    public static final DescriptorRegistry11 INSTANCE = new DescriptorRegistry11();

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
        LogUtils.register(
                LogUtils.newDescriptor(Marker.class, new FieldTag(8, ProtoEncodingMode.DEFAULT)));
        LogUtils.register(
                LogUtils.newDescriptor(Marker.class, new FieldTag(9, ProtoEncodingMode.DEFAULT)));
        LogUtils.register(
                LogUtils.newDescriptor(Marker.class, new FieldTag(10, ProtoEncodingMode.DEFAULT)));
        LogUtils.register(
                LogUtils.newDescriptor(Marker.class, new FieldTag(11, ProtoEncodingMode.DEFAULT)));
    }

    /**
     * deps is ignored; callers must expect an exception on every call.
     */
    @Override
    public final void handle(Object value, Object deps) {
        throw Failures.forValue(value);
    }
}
