// Stand-in for the transport library's client metrics: built from the time window, the dropped events per log
// source, the storage metrics and the app's namespace, none of which it keeps.
package metrics;

import java.util.Collections;
import java.util.List;

public final class MetricsSnapshot {
    /** The metrics with nothing recorded. */
    public static final MetricsSnapshot defaultValue = new MetricsSnapshot(null, Collections.emptyList(), null, "");

    public MetricsSnapshot(Object window, List<?> logSourceMetrics, Object globalMetrics, String appNamespace) {
    }
}
