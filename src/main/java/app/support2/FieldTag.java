package app.support2;

import java.lang.annotation.Annotation;

/**
 * A {@link Marker} property of a field descriptor: the field's protobuf tag number and how it is
 * written.
 */
public class FieldTag implements Marker {
    public final int tag;
    public final ProtoEncodingMode mode;

    public FieldTag(int tag, ProtoEncodingMode mode) {
        this.tag = tag;
        this.mode = mode;
    }

    @Override
    public Class<? extends Annotation> annotationType() {
        return Marker.class;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof FieldTag && ((FieldTag) other).tag == tag && ((FieldTag) other).mode == mode;
    }

    @Override
    public int hashCode() {
        return tag * 31 + mode.hashCode();
    }

    @Override
    public String toString() {
        return "@Marker(tag=" + tag + ", mode=" + mode + ")";
    }
}
