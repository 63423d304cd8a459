/*
 * A singleton encoder whose class initialization builds five descriptors for MarkerImpl numbers 1,
 * 2, 4, 5 and 6, all in the default encoding mode; number 3 is not among them. encode never
 * returns normally.
 */
package app.support2;

import descriptors.Descriptors;
import encoding.ValueEncoder;

public final class TypeRegistrar8 implements ValueEncoder {
    public static final TypeRegistrar8 INSTANCE = new TypeRegistrar8();

    static {
        Descriptors.build(Descriptors.withProperty(Marker.class, new MarkerImpl(1, ProtoEncodingMode.DEFAULT)));
        Descriptors.build(Descriptors.withProperty(Marker.class, new MarkerImpl(2, ProtoEncodingMode.DEFAULT)));
        Descriptors.build(Descriptors.withProperty(Marker.class, new MarkerImpl(4, ProtoEncodingMode.DEFAULT)));
        Descriptors.build(Descriptors.withProperty(Marker.class, new MarkerImpl(5, ProtoEncodingMode.DEFAULT)));
        Descriptors.build(Descriptors.withProperty(Marker.class, new MarkerImpl(6, ProtoEncodingMode.DEFAULT)));
    }

    @Override
    public final void encode(Object value, Object context) {
        // The helper's result is thrown, so every call ends in an exception, whatever the value.
        throw com.stripe.android.common.ui.b.h(value);
    }
}
