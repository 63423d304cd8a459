package collections;

import java.util.Collections;
import java.util.Map;

/** The shared empty map (no alignment lines). */
public final class EmptyMaps {
    public static final Map MAP = Collections.emptyMap();

    private EmptyMaps() {
    }
}
