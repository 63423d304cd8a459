/*
 * A singleton encoder whose class initialization builds three descriptors, pairing Marker with
 * MarkerImpl numbers 1 through 3 in the default encoding mode. encode never returns normally.
 */
package app.support2;

import descriptors.Descriptors;
import encoding.ValueEncoder;

public final class TypeRegistrar3 implements ValueEncoder {
    public static final TypeRegistrar3 INSTANCE = new TypeRegistrar3();

    static {
        Descriptors.build(Descriptors.withProperty(Marker.class, new MarkerImpl(1, ProtoEncodingMode.DEFAULT)));
        Descriptors.build(Descriptors.withProperty(Marker.class, new MarkerImpl(2, ProtoEncodingMode.DEFAULT)));
        Descriptors.build(Descriptors.withProperty(Marker.class, new MarkerImpl(3, ProtoEncodingMode.DEFAULT)));
    }

    @Override
    public final void encode(Object value, Object context) {
        // The helper's result is thrown, so every call ends in an exception.
        throw com.stripe.android.common.ui.b.h(value);
    }
}
