/*
 * Singleton encoder that rejects every value, because encode always throws the exception built
 * from the object.
 */
package app.support2;

import encoding.ValueEncoder;
import input.LogUtils;

public final class UnsupportedEncoder2
implements ValueEncoder {
    public static final UnsupportedEncoder2 INSTANCE = new UnsupportedEncoder2();

    static {
        // Loading the class builds descriptors for tags 1 and 2, both in the default mode; the
        // results are not stored.
        ProtoEncodingMode protoEncodingMode = ProtoEncodingMode.DEFAULT;
        LogUtils.buildField(LogUtils.fieldBuilder(Marker.class, new FieldTag(1, protoEncodingMode)));
        LogUtils.buildField(LogUtils.fieldBuilder(Marker.class, new FieldTag(2, protoEncodingMode)));
    }

    @Override
    public final void encode(Object object, Object object2) {
        throw com.stripe.android.common.ui.b.h(object);
    }
}
