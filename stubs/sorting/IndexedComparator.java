// Stand-in for Sentry replay's comparators (one class chosen by kind): 11 orders cached frames and 12
// recorded events by time, earliest first.
package sorting;

import io.sentry.android.replay.j_2;
import io.sentry.i2_2;
import java.util.Comparator;

public class IndexedComparator implements Comparator<Object> {
    private final int kind;

    public IndexedComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object first, Object second) {
        if (kind == 11) {
            return Long.compare(((j_2.Frame) first).b_3, ((j_2.Frame) second).b_3);
        }
        return Long.compare(((i2_2.Event) first).timestamp, ((i2_2.Event) second).timestamp);
    }
}
