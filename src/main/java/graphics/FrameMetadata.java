package graphics;

import java.util.List;

/**
 * Items with the range they cover; from and to each pack two floats (high and low 32 bits).
 */
public final class FrameMetadata {
    public final List items;
    public final long from;
    public final long to;

    public FrameMetadata(List items, long from, long to) {
        this.items = items;
        this.from = from;
        this.to = to;
    }
}
