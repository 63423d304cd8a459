/*
 * A singleton encoder whose class initialization builds six descriptors, one for each MarkerImpl
 * number from 1 through 6, all in the default encoding mode. Loading the class runs these builds
 * once, before INSTANCE is available to callers. encode never returns normally.
 */
package app.support2;

import descriptors.Descriptors;
import encoding.ValueEncoder;

public final class TypeRegistrar7 implements ValueEncoder {
    public static final TypeRegistrar7 INSTANCE = new TypeRegistrar7();

    static {
        Descriptors.build(Descriptors.withProperty(Marker.class, new MarkerImpl(1, ProtoEncodingMode.DEFAULT)));
        Descriptors.build(Descriptors.withProperty(Marker.class, new MarkerImpl(2, ProtoEncodingMode.DEFAULT)));
        Descriptors.build(Descriptors.withProperty(Marker.class, new MarkerImpl(3, ProtoEncodingMode.DEFAULT)));
        Descriptors.build(Descriptors.withProperty(Marker.class, new MarkerImpl(4, ProtoEncodingMode.DEFAULT)));
        Descriptors.build(Descriptors.withProperty(Marker.class, new MarkerImpl(5, ProtoEncodingMode.DEFAULT)));
        Descriptors.build(Descriptors.withProperty(Marker.class, new MarkerImpl(6, ProtoEncodingMode.DEFAULT)));
    }

    @Override
    public final void encode(Object value, Object context) {
        // The helper's result is thrown, so every call ends in an exception, whatever value or
        // context is passed.
        throw com.stripe.android.common.ui.b.h(value);
    }
}
