/*
 * Singleton encoder that rejects every value, because encode always throws the exception built
 * from the object it is given.
 */
package app.support2;

import encoding.ValueEncoder;
import input.LogUtils;

public final class UnsupportedEncoder8
implements ValueEncoder {
    public static final UnsupportedEncoder8 INSTANCE = new UnsupportedEncoder8();

    static {
        // Loading the class builds descriptors for tags 1 through 8 in order, all sharing the
        // default mode; none of the results are stored in a field.
        ProtoEncodingMode protoEncodingMode = ProtoEncodingMode.DEFAULT;
        LogUtils.buildField(LogUtils.fieldBuilder(Marker.class, new FieldTag(1, protoEncodingMode)));
        LogUtils.buildField(LogUtils.fieldBuilder(Marker.class, new FieldTag(2, protoEncodingMode)));
        LogUtils.buildField(LogUtils.fieldBuilder(Marker.class, new FieldTag(3, protoEncodingMode)));
        LogUtils.buildField(LogUtils.fieldBuilder(Marker.class, new FieldTag(4, protoEncodingMode)));
        LogUtils.buildField(LogUtils.fieldBuilder(Marker.class, new FieldTag(5, protoEncodingMode)));
        LogUtils.buildField(LogUtils.fieldBuilder(Marker.class, new FieldTag(6, protoEncodingMode)));
        LogUtils.buildField(LogUtils.fieldBuilder(Marker.class, new FieldTag(7, protoEncodingMode)));
        LogUtils.buildField(LogUtils.fieldBuilder(Marker.class, new FieldTag(8, protoEncodingMode)));
    }

    @Override
    public final void encode(Object object, Object object2) {
        // encode never returns normally, so any caller that reaches it ends with this exception.
        throw com.stripe.android.common.ui.b.h(object);
    }
}
