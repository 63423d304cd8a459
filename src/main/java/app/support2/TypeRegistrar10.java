/*
 * A singleton encoder whose class initialization builds two descriptors, each pairing Marker with
 * a MarkerImpl numbered 1 or 2 in the default encoding mode.
 */
package app.support2;

import descriptors.Descriptors;
import encoding.ValueEncoder;

public final class TypeRegistrar10 implements ValueEncoder {
    public static final TypeRegistrar10 INSTANCE = new TypeRegistrar10();

    static {
        Descriptors.build(Descriptors.withProperty(Marker.class, new MarkerImpl(1, ProtoEncodingMode.DEFAULT)));
        Descriptors.build(Descriptors.withProperty(Marker.class, new MarkerImpl(2, ProtoEncodingMode.DEFAULT)));
    }

    @Override
    public final void encode(Object value, Object context) {
        // encode never returns normally; it throws whatever the helper produces for the value.
        throw com.stripe.android.common.ui.b.h(value);
    }
}
