package measure;

import java.util.Map;

/** The scope a layout is measured in. */
public interface MeasureHost {
    /** The measured size, alignment lines and the block that places the children. */
    default MeasureOutcome layoutResult(int width, int height, Map alignmentLines, Object placement) {
        return new MeasureOutcome(width, height, alignmentLines, placement);
    }
}
