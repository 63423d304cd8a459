package measure;

import java.util.List;

/** Measures a layout's children under packed constraints and reports its size and placement. */
public interface MeasureLogic {
    MeasureOutcome measure_3p2s80s(MeasureHost scope, List placeables, long constraints);
}
