package androidx.recyclerview.widget;

/**
 * Header of an MP4 box under its shortened name: {@code c} is the four-letter type and {@code b_3}
 * the box size in bytes, header included, which Box.write fills in.
 */
public final class BoxHeader {
    public final Object c;
    public long b_3;

    public BoxHeader(String type) {
        this(type, 0L);
    }

    public BoxHeader(String type, long size) {
        this.c = type;
        this.b_3 = size;
    }
}
