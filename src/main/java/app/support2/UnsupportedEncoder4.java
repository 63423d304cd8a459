/*
 * Singleton encoder that rejects every value, because encode always throws the exception built
 * from the object passed in.
 */
package app.support2;

import encoding.ValueEncoder;
import input.LogUtils;

public final class UnsupportedEncoder4
implements ValueEncoder {
    public static final UnsupportedEncoder4 INSTANCE = new UnsupportedEncoder4();

    static {
        // Loading the class builds descriptors for tags 1 through 4, all in the default mode; none
        // of the results are stored.
        ProtoEncodingMode protoEncodingMode = ProtoEncodingMode.DEFAULT;
        LogUtils.buildField(LogUtils.fieldBuilder(Marker.class, new FieldTag(1, protoEncodingMode)));
        LogUtils.buildField(LogUtils.fieldBuilder(Marker.class, new FieldTag(2, protoEncodingMode)));
        LogUtils.buildField(LogUtils.fieldBuilder(Marker.class, new FieldTag(3, protoEncodingMode)));
        LogUtils.buildField(LogUtils.fieldBuilder(Marker.class, new FieldTag(4, protoEncodingMode)));
    }

    @Override
    public final void encode(Object object, Object object2) {
        throw com.stripe.android.common.ui.b.h(object);
    }
}
