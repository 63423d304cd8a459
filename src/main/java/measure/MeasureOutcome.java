package measure;

import java.util.Map;

/** A measured layout: its size, alignment lines and the block that places its children. */
public final class MeasureOutcome {
    public final int width;
    public final int height;
    public final Map alignmentLines;
    public final Object placement;

    public MeasureOutcome(int width, int height, Map alignmentLines, Object placement) {
        this.width = width;
        this.height = height;
        this.alignmentLines = alignmentLines;
        this.placement = placement;
    }
}
