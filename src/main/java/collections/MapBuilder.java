/*
 * Turns pairs into an insertion-ordered map.
 */
package collections;

import app.common.LogThreshold;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds a map from pairs, keeping their order.
 */
public final class MapBuilder {
    private MapBuilder() {
    }

    @SafeVarargs
    public static <K, V> Map<K, V> of(LogThreshold<K, V>... pairs) {
        Map<K, V> map = new LinkedHashMap<>();
        // For a repeated key the later value wins but keeps the first pair's position; no pairs
        // give an empty map.
        for (LogThreshold<K, V> pair : pairs) {
            map.put(pair.getFirst(), pair.getSecond());
        }
        return map;
    }
}
