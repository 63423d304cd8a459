/*
 * Singleton encoder that rejects every value, because encode always throws the exception built
 * from the object. Loading the class builds one field descriptor with tag 1.
 */
package app.support2;

import encoding.ValueEncoder;
import input.LogUtils;

public final class UnsupportedEncoderC1
implements ValueEncoder {
    public static final UnsupportedEncoderC1 INSTANCE = new UnsupportedEncoderC1();

    static {
        LogUtils.buildField(LogUtils.fieldBuilder(Marker.class, new FieldTag(1, ProtoEncodingMode.DEFAULT)));
    }

    @Override
    public final void encode(Object object, Object object2) {
        throw com.stripe.android.common.ui.b.h(object);
    }
}
