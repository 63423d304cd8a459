/*
 * Averages the item sizes of a lazy-list layout and adds the layout's spacing to the result.
 */
package app.layout;

import java.util.Collection;
import java.util.List;

/**
 * Pure layout measurement math.
 */
public abstract class LayoutMeasurements {
    // Average item size plus spacing.
    public static final int averageItemSize(lazylist.LayoutInfo layoutState) {
        int cumulativeSize = 0;
        for (int i = 0, n = ((Collection) layoutState.items).size(); i < n; i++) {
            cumulativeSize += ((lazylist.ItemInfo) ((List) layoutState.items).get(i)).size;
        }
        // Integer division truncates: sizes 10 and 11 with spacing 4 give 21 / 2 + 4 = 14; with no
        // items it throws ArithmeticException.
        return cumulativeSize / ((List) layoutState.items).size() + layoutState.spacing;
    }
}
